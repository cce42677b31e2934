package com.ixlaria.mcs.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the SAX events of one kind of element, with the state of the
 * parse kept in a {@link SAXContext}.
 */
public interface SAXElementHandler {

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context)
            throws SAXException;

    public void endElement(String uri, String localName, String qName,
                           SAXContext context)
            throws SAXException;

    public void characters(char[] ch, int start, int length,
                           SAXContext context)
            throws SAXException;
}
