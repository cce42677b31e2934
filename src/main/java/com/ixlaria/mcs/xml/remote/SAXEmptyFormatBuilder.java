package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Handles the &lt;empty&gt; element: a child place of a format that holds
 * no format; the next format takes the place after it.
 */
public class SAXEmptyFormatBuilder extends SAXElementHandlerImpl {

    private static SAXEmptyFormatBuilder singleton =
            new SAXEmptyFormatBuilder();

    private SAXEmptyFormatBuilder() {
    }

    public static SAXEmptyFormatBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {
        context.incrementLayoutIndex();
    }
}
