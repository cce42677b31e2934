/*
 * Checks an XML file against an XML Schema with the Xerces SAXParser, either from main or from
 * calling code. A constructor records the file name and whether messages go to the shared logger
 * or to System.out. It can also take a namespace with a schema location, which is handed to the
 * parser as an external schema location. check() builds a reader and a MigratorErrorHandler that
 * is given this instance, enables validation, parses the file and returns the handler's verdict.
 * writeSAXParseException turns one parse problem and a severity code into a logger call or a
 * printed line.
 */
package com.ixlaria.mcs.cli.migrate;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;
import org.apache.xerces.parsers.SAXParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
* Members of this class allow xml org documents to be validated against a schema referenced in their doctype.
* The schema may be overridden by supplying a namespace and an external schema location.
*/
public class Validate {

    private String inputfn;
    /**
     * Null unless a constructor taking a namespace is used; while null, check sets no
     * external-schemaLocation property on the reader.
     */
    private String namespace;
    private String schemaExternalURL;
    /**
     * Printed by main when it gets neither one nor three arguments.
     */
    private static final String HELP_STRING = "usage:\n" +
            Validate.class.getName() + " <input xml filename> [<schema source location> <schema external location>]\n\n" +
            "ie validate an xml file optionally supplying the location of a schema to be used in place of the\n" +
            "schema specified in the source xml.\n";

    private static final LogDispatcher logger = LocalizationFactory.createLogger(Validate.class);

    /**
     * Severity codes accepted by writeSAXParseException; any other value makes it output nothing
     * at all.
     */
    protected static final int SAX_WARN = 100;
    protected static final int SAX_ERROR = 101;
    protected static final int SAX_FATAL = 102;

    private boolean useLogger;

    /**
     * @param inputfn the name of the xml file to validate
     * @param useLogger true if the Logger support is to be used otherwise
     * use simple System.out.
     */
    public Validate (String inputfn, boolean useLogger) {
        this.inputfn = inputfn;
        this.useLogger = useLogger;
    }

    /**
     * Use System.out for messaging.
     * @see Validate(String inputfn, boolean useLogger)
     */
    public Validate (String inputfn) {
        this.inputfn = inputfn;
        this.useLogger = false;
    }

    /**
     * @see Validate(String inputfn)
     */
    public Validate (String inputfn, String namespace, String schemaExternalURL) {
        this.inputfn = inputfn;
        this.namespace = namespace;
        this.schemaExternalURL = schemaExternalURL;
        this.useLogger = false;
    }

    /**
     * @see Validate(String inputfn, boolean useLogger)
     */
    public Validate (String inputfn, String namespace, String schemaExternalURL, boolean useLogger) {
        this.inputfn = inputfn;
        this.namespace = namespace;
        this.schemaExternalURL = schemaExternalURL;
        this.useLogger = useLogger;
    }

    protected void writeSAXParseException (SAXParseException x, int severity) {
        String message =
                "(l:" + (x).getLineNumber() + ", c:" +
                (x).getColumnNumber() + ") " + (x).getLocalizedMessage();
        if (this.useLogger) {
            switch (severity) {
                case SAX_WARN:
                    logger.warn ("sax-error", new Object[] {new Integer ((x).getLineNumber()), new Integer ((x).getColumnNumber()), (x).getLocalizedMessage()});
                    break;
                case SAX_ERROR:
                    logger.error ("sax-error", new Object[] {new Integer ((x).getLineNumber()), new Integer ((x).getColumnNumber()), (x).getLocalizedMessage()});
                    break;
                case SAX_FATAL:
                    logger.fatal ("sax-fatal", x);
                    break;
            }
        }
        else {
            switch (severity) {
                case SAX_WARN:
                    System.out.println ("VALIDATION WARNING: " + message);
                    break;
                case SAX_ERROR:
                    System.out.println ("VALIDATION ERROR: " + message);
                    break;
                case SAX_FATAL:
                    System.out.println ("VALIDATION FATAL ERROR: " + message);
                    break;
            }
        }
    }

    /**
     * Root of the checking process.
     * Note that a xerces specific parser (SAXParser in fact) is used
     * rather than the JAXP one.
     * @return true if the file is schema valid.
     */
    public boolean check () {
        // Reader and handler are local, so each call starts from a fresh validity state and
        // repeated calls do not affect each other.
        XMLReader reader = new SAXParser ();
        MigratorErrorHandler errorHandler = new MigratorErrorHandler (this);
        reader.setErrorHandler (errorHandler);
        Exception unexpectedException = null;
        FileInputStream fis = null;
        try {
            // Features and the property must be set before parse; general validation, XML Schema
            // support and full schema checking are turned on together so the parser validates
            // against a schema.
            reader.setFeature ("http://apache.org/xml/features/validation/schema-full-checking", true);
            reader.setFeature ("http://xml.org/sax/features/validation", true);
            reader.setFeature ("http://apache.org/xml/features/validation/schema", true);
            if (this.namespace != null) {
                // The value is a space-separated namespace and location pair, e.g. namespace urn:a
                // with location a.xsd gives "urn:a a.xsd ".
                reader.setProperty ("http://apache.org/xml/properties/schema/external-schemaLocation",
                        this.namespace + " " + this.schemaExternalURL + " " );
            }
            File f = new File (this.inputfn);
            fis = new FileInputStream (f);
            reader.parse (new InputSource (fis));
            // Unless the handler throws, problems reported to it do not end the parse, so the
            // handler alone decides this result; every other path ends in false.
            return errorHandler.isValid();
        } catch (SAXParseException x) {
            // These two failures always go to the logger with only the file name, even when
            // useLogger is false.
            logger.error ("sax-parse-exception", new Object[] {this.inputfn});
        } catch (MalformedURLException x) {
            logger.error ("malformed-url-exception", new Object[] {this.inputfn});
        } catch (SAXNotSupportedException e) {
            // SAXNotSupportedException is a subclass of SAXException, and MalformedURLException
            // one of IOException, so each must be caught before its parent.
            unexpectedException = e;
        } catch (SAXException e) {
            // parse failure
            unexpectedException = e;
        } catch (IOException e) {
            // Covers FileNotFoundException when the input file cannot be opened.
            unexpectedException = e;
        } finally {
            // Runs on every path, including the successful return, so an opened stream is always
            // closed.
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    logger.error ("could-not-close-stream", e);
                }
        }
        // Only the exceptions kept above are reported here, through the channel chosen by
        // useLogger.
        if (unexpectedException != null)
            if (this.useLogger)
                logger.error ("parse-failure", new Object[] {this.inputfn}, unexpectedException);
            else
                unexpectedException.printStackTrace();
        return false;
    }

    /**
     * One argument validates with the document's own schema, and three also supply a namespace and
     * location. Messages go to System.out, and the boolean returned by check is not used.
     */
    public static void main(String[] args) {
        Validate v = null;
        if (args.length == 1)
            v = new Validate (args[0]);
        else if (args.length == 3)
            v = new Validate (args[0], args[1], args[2]);
        else {
            System.out.println (HELP_STRING);
            return;
        }
        v.check();
    }
}
