/*
 * Reads a link component element into a LinkComponent wrapped in a RemoteCacheEntry with its
 * caching and retry settings. startElement pushes the entry so that nested asset elements find it
 * on top of the SAXContext stack and add to it. endElement pops it and attaches it to the folder
 * or policy response underneath.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.components.LinkComponent;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.FolderInterface;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a LinkComponent object representing a link component.
 */
public class SAXLinkComponentBuilder extends SAXElementHandlerImpl {


    private static SAXLinkComponentBuilder singleton =
            new SAXLinkComponentBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXLinkComponentBuilder() {
    }

    public static SAXLinkComponentBuilder getSingleton() {
        return singleton;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

        String value = null;

        String url = context.getPrefixURL();

        LinkComponent component = new LinkComponent(url + atts.getValue("name"));
        component.setProject(RemoteProject.instance);

        // The fallback text component name is set on the component itself, not on the cache entry.
        value = atts.getValue("fallbackTextComponentName");
        if (value != null) {
            component.setFallbackTextComponentName(value);
        }

        RemoteCacheEntry entry = new RemoteCacheEntry(component);

        // Caching attributes are applied only when present; any setting not given stays as
        // RemoteCacheEntry created it.
        value = atts.getValue("cacheThisPolicy");
        if (value != null) {
            entry.setCacheThisPolicy(value);
        }

        value = atts.getValue("timeToLive");
        if (value != null) {
            entry.setTimeToLive(value);
        }

        value = atts.getValue("retryFailedRetrieval");
        if (value != null) {
            entry.setRetryFailedRetrieval(value);
        }

        value = atts.getValue("retryInterval");
        if (value != null) {
            entry.setRetryInterval(value);
        }

        value = atts.getValue("retryMaxCount");
        if (value != null) {
            entry.setRetryMaxCount(value);
        }

        value = atts.getValue("retainDuringRetry");
        if (value != null) {
            entry.setRetainDuringRetry(value);
        }

        context.push(entry);
    }

    public void endElement(String uri, String localName, String qName,
                           SAXContext context) {
        RemoteCacheEntry entry = (RemoteCacheEntry) context.pop();
        Object parent = context.peek();
        // A folder parent adds the entry to its entries and a response parent stores it as its
        // entry. Any other parent raises an IllegalStateException naming the element.
        if (parent instanceof FolderInterface) {
            RemoteCacheFolder folder = (RemoteCacheFolder) parent;
            folder.addCacheEntry(entry);
        } else if (parent instanceof PolicyResponse) {
            PolicyResponse response = (PolicyResponse) parent;
            response.setCacheEntry(entry);
        } else {
            throw new IllegalStateException(
                    "Cannot add element " + qName + " to parent " + parent);
        }

    }

}
