/*
 * Turns a chart component element into a cache entry. On element start it creates a ChartComponent
 * named by the context's prefix URL plus the name attribute, copies any fallback attributes onto
 * it, wraps it in a RemoteCacheEntry with any cache policy attributes, and pushes that entry on
 * the context stack. On element end it pops the entry and attaches it to whatever is then on top
 * of the stack, either a folder or a policy response. The push and the pop must pair, so that
 * nested elements handled in between find the entry on top of the stack.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.components.ChartComponent;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.FolderInterface;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a ChartComponent cache entry from the XML definition.
 */
public class SAXChartComponentBuilder
        extends SAXElementHandlerImpl {

    /**
     * The singleton builder instance
     */
    private static SAXChartComponentBuilder singleton =
            new SAXChartComponentBuilder();

    /**
     * Initializes the handler.
     */
    private SAXChartComponentBuilder() {
    }

    /**
     * Returns the singleton factory instance.
     */
    public static SAXChartComponentBuilder getSingleton() {
        // One shared instance serves every parse; the builder has no instance fields, so all
        // per-parse state lives in the SAXContext.
        return singleton;
    }

    public void startElement(
            String uri,
            String localName,
            String qName,
            Attributes atts,
            SAXContext context) {
        String value = null;

        String url = context.getPrefixURL();
        ChartComponent component =
                new ChartComponent(url + atts.getValue("name"));
        component.setProject(RemoteProject.instance);

        // Each fallback attribute is optional; an absent one leaves the component's own value
        // untouched.
        value = atts.getValue("fallbackTextComponentName");
        if (value != null) {
            component.setFallbackTextComponentName(value);
        }

        value = atts.getValue("fallbackImageComponentName");
        if (value != null) {
            component.setFallbackImageComponentName(value);
        }

        value = atts.getValue("fallbackChartComponentName");
        if (value != null) {
            component.setFallbackChartComponentName(value);
        }

        // Policy values are handed to the entry as raw attribute text, and converting them is left
        // to the entry's setters.
        RemoteCacheEntry entry = new RemoteCacheEntry(component);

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

        // Left on the stack until endElement, so asset builders for nested elements can peek it
        // and add to it.
        context.push(entry);
    }

    public void endElement(
            String uri, String localName, String qName, SAXContext context) {
        // This relies on the top of the stack still being the entry pushed in startElement.
        RemoteCacheEntry entry = (RemoteCacheEntry) context.pop();
        Object parent = context.peek();
        // A folder parent adds the entry to its list of entries, and a policy response parent
        // takes it as its cache entry.
        if (parent instanceof FolderInterface) {
            RemoteCacheFolder folder = (RemoteCacheFolder) parent;
            folder.addCacheEntry(entry);
        } else if (parent instanceof PolicyResponse) {
            PolicyResponse response = (PolicyResponse) parent;
            response.setCacheEntry(entry);
        } else {
            // Any other parent means the element is in a place where no cache entry can go, so
            // parsing stops with both named in the message.
            throw new IllegalStateException("Cannot add element " + qName +
                    " to parent " + parent);
        }
    }
}
