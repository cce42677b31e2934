package com.ixlaria.mcs.runtime.repository.remote.xml;

import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandler;
import com.ixlaria.mcs.xml.remote.SAXElementBuilderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the reply of a remote policy server: each element goes to the
 * handler that the element builder factory has for its name, with one
 * context for the whole reply.
 */
public class RepositoryParser extends DefaultHandler {

    private SAXContext context;

    /**
     * The handlers of the open elements; null for an element no handler is
     * known for.
     */
    private Stack handlers;

    /**
     * Parse a reply.
     *
     * @return the response read, or null if the reply had no root element
     * that a handler knows
     */
    public PolicyResponse parseRepository(InputStream in)
            throws SAXException, IOException {
        context = new SAXContext();
        handlers = new Stack();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setFeature(
                    "http://xml.org/sax/features/external-general-entities",
                    false);
            factory.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities",
                    false);
            factory.setFeature(
                    "http://apache.org/xml/features/nonvalidating/load-external-dtd",
                    false);
            factory.newSAXParser().parse(new InputSource(in), this);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        return context.getResponse();
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts) throws SAXException {
        SAXElementHandler handler = SAXElementBuilderFactory.getHandler(qName);
        handlers.push(handler);
        if (handler != null) {
            handler.startElement(uri, localName, qName, atts, context);
        }
    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        SAXElementHandler handler = (SAXElementHandler) handlers.pop();
        if (handler != null) {
            handler.endElement(uri, localName, qName, context);
        }
    }

    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (!handlers.isEmpty() && handlers.peek() != null) {
            ((SAXElementHandler) handlers.peek()).characters(ch, start,
                    length, context);
        }
    }
}
