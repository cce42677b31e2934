/*
 * Supplies empty SAX callbacks so that each concrete handler overrides only the events its element
 * uses, plus readCacheAttributes, which carries the cache settings of a policy element onto the
 * RemoteCacheEntry being filled.
 */
package com.ixlaria.mcs.xml;

import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An element handler that ignores every event; handlers override the events
 * of their element.
 */
public class SAXElementHandlerImpl implements SAXElementHandler {

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context)
            throws SAXException {
    }

    public void endElement(String uri, String localName, String qName,
                           SAXContext context)
            throws SAXException {
    }

    public void characters(char[] ch, int start, int length,
                           SAXContext context)
            throws SAXException {
    }

    /**
     * Copy the cache attributes that are present onto the entry.
     */
    protected void readCacheAttributes(RemoteCacheEntry entry,
                                       Attributes atts) {
        // Each of the six attributes is read under the name that MarlinRpdmWriter's printOpen
        // writes it with; an absent one leaves the entry's setting as it was, so settings omitted
        // at false or 0 keep whatever the entry already holds. Values are handed on as text.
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
    }
}
