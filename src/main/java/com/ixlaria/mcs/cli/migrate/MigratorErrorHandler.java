/*
 * Receives the problems a SAX parser reports, passes each one to the owning Validate with a
 * matching severity code, and records whether any error or fatal error was seen. Validate.check
 * reads isValid once the parse finishes.
 */
package com.ixlaria.mcs.cli.migrate;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Hands each parse problem to the Validate that owns it, and remembers
 * whether the document is still valid.
 */
public class MigratorErrorHandler implements ErrorHandler {

    private final Validate validate;

    /**
     * Starts true and is only ever set to false, so warnings leave the document valid.
     */
    private boolean valid = true;

    public MigratorErrorHandler(Validate validate) {
        this.validate = validate;
    }

    public void warning(SAXParseException exception) {
        validate.writeSAXParseException(exception, Validate.SAX_WARN);
    }

    public void error(SAXParseException exception) {
        valid = false;
        validate.writeSAXParseException(exception, Validate.SAX_ERROR);
    }

    public void fatalError(SAXParseException exception) throws SAXParseException {
        valid = false;
        validate.writeSAXParseException(exception, Validate.SAX_FATAL);
        // Rethrowing stops the parse. Validate.check then catches it as a SAXParseException and
        // returns false.
        throw exception;
    }

    public boolean isValid() {
        return valid;
    }
}
