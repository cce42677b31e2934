package com.ixlaria.xml.pipeline.sax;

import com.ixlaria.xml.sax.ExtendedSAXParseException;

import org.xml.sax.Locator;

/**
 * An error in the processing of a pipeline, located at the point in the
 * input that was being processed.
 */
public class XMLProcessingException extends ExtendedSAXParseException {

    public XMLProcessingException(String message, Locator locator,
                                  Exception cause) {
        super(message, locator, cause);
    }
}
