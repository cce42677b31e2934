package com.ixlaria.xml.sax;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * A SAXParseException located by a locator and caused by another exception.
 */
public class ExtendedSAXParseException extends SAXParseException {

    public ExtendedSAXParseException(String message, Locator locator,
                                     Exception cause) {
        super(message, locator, cause);
    }
}
