package com.ixlaria.xml.sax;

import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Passes on the content of a document, without its document events and
 * locator, so that it can become part of another document.
 */
public class DocumentContentFilter extends XMLFilterImpl {

    /**
     * @param parent  the reader of the document, or null
     * @param handler the handler that receives the content
     */
    public DocumentContentFilter(XMLReader parent, ContentHandler handler) {
        super(parent);
        setContentHandler(handler);
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void startDocument() {
    }

    public void endDocument() {
    }
}
