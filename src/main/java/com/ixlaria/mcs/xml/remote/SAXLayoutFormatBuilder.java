/*
 * Reads a layout element of a remote policy response into a Layout, wrapped in a RemoteCacheEntry
 * that carries its caching and retry settings. startElement builds the entry and pushes it on the
 * SAXContext stack, so handlers for nested content find it on top. endElement pops it and attaches
 * it to whatever lies beneath, which is either a folder or the response itself. Start and end
 * calls must pair up in document order for the stack to stay aligned.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.FolderInterface;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;

/**
 * Builds a Layout object representing a layout.
 */
public class SAXLayoutFormatBuilder extends SAXElementHandlerImpl {

    /**
     * Initialize the logger.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXLayoutFormatBuilder");

    /**
     * One shared instance is enough because the handler keeps no per-document fields; everything
     * it builds lives on the SAXContext.
     */
    private static SAXLayoutFormatBuilder singleton =
            new SAXLayoutFormatBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXLayoutFormatBuilder() {
    }

    public static SAXLayoutFormatBuilder getSingleton() {
        return singleton;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

        // The layout is named from the context prefix, the root URL of the response, whether
        // the response or a folder is on top of the stack.
        String url = context.getPrefixURL();

        StringBuffer name = new StringBuffer(url);
        String attStr = atts.getValue("name");
        name.append(url.endsWith("/") ? "" : "/");
        name.append(attStr);

        Layout layout = new Layout(name.toString());
        layout.setProject(RemoteProject.instance);

        RemoteCacheEntry entry = new RemoteCacheEntry(layout);

        // Each caching attribute is copied only when present, so an absent one leaves the entry as
        // RemoteCacheEntry created it.
        String value = atts.getValue("cacheThisPolicy");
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
        // The parent decides where the entry goes. A folder adds it to its cache entries and a
        // response stores it through setCacheEntry. Any other object means the element appeared
        // where no container had been pushed, and an IllegalStateException naming the element is
        // thrown.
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
