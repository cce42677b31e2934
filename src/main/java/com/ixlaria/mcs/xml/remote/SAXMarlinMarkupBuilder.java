/*
 * Collects a markup element's text into a MarlinMarkup held by a RemoteCacheEntry. startElement
 * creates the entry, opens an empty text buffer in the SAXContext environment keyed by this
 * handler, and pushes the entry. characters appends each text chunk to that buffer. endElement
 * pops the entry, gives it the collected text and attaches it to the folder or response beneath.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.FolderInterface;
import com.ixlaria.mcs.runtime.repository.remote.MarlinMarkup;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.runtime.repository.remote.RemotePolicyResponse;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;

/**
 * Builds a MarlinMarkup object.
 */
public class SAXMarlinMarkupBuilder extends SAXElementHandlerImpl {



    /**
     * Initialize the logger.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.GridFormatRow");

    private static SAXMarlinMarkupBuilder singleton =
            new SAXMarlinMarkupBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXMarlinMarkupBuilder() {
    }

    public static SAXMarlinMarkupBuilder getSingleton() {
        return singleton;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

        // The bottom of the context stack must be the RemotePolicyResponse. The markup is named
        // after its root URL, not after a name attribute, whatever folders lie in between.
        RemotePolicyResponse resp = (RemotePolicyResponse)context.firstElement();

        MarlinMarkup markUp = new MarlinMarkup(resp.getRootURL());
        markUp.setProject(RemoteProject.instance);

        RemoteCacheEntry entry = new RemoteCacheEntry(markUp);
        // Caching attributes are copied only when present.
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

        // The buffer is stored before any characters call can arrive, keyed by the singleton
        // itself, so characters and endElement can fetch it without an instance field.
        context.setEnv(this, new StringBuffer());
        context.push(entry);
    }

    public void endElement(String uri, String localName, String qName,
                           SAXContext context) {

        RemoteCacheEntry entry = (RemoteCacheEntry) context.pop();
        // The StringBuffer itself is handed to the markup, so the markup holds everything
        // characters appended between the tags.
        StringBuffer markupBuffer = (StringBuffer) context.getEnv(this);
        ((MarlinMarkup) entry.getComponent()).setMarkup(markupBuffer);
        Object parent = context.peek();
        // A folder parent collects the entry and a response parent stores it; any other parent
        // raises an IllegalStateException.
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

    public void characters(char[] ch,
                           int start,
                           int length,
                           SAXContext context) {

        // A SAX parser may split one run of text across several calls, so each chunk is appended
        // instead of replacing the buffer.
        StringBuffer markupBuffer = (StringBuffer) context.getEnv(this);
        markupBuffer.append(ch, start, length);
    }
}
