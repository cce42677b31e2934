package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Writes page markup into the page of a request, from a document or from
 * the events of an XML pipeline.
 */
public class MarlinSAXHelper {

    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(MarlinSAXHelper.class);

    /**
     * Logs warnings; errors end the parse.
     */
    private static final ErrorHandler defaultErrorHandler = new ErrorHandler() {
        public void warning(SAXParseException e) {
            logger.warn("sax-parse-warning", e);
        }

        public void error(SAXParseException e) throws SAXException {
            throw e;
        }

        public void fatalError(SAXParseException e) throws SAXException {
            throw e;
        }
    };

    private MarlinSAXHelper() {
    }

    /**
     * A content handler that writes the markup it receives into the page of
     * the request.
     */
    public static ContentHandler getContentHandler(
            MarinerRequestContext requestContext) {
        return getContentHandler(requestContext, null);
    }

    private static ContentHandler getContentHandler(
            MarinerRequestContext requestContext, Map urlMappingRules) {
        return new PAPIContentHandler(new MarlinContentHandlerContext(),
                new PAPIContentHandlerContext(requestContext, urlMappingRules),
                null);
    }

    public static ErrorHandler getDefaultErrorHandler() {
        return defaultErrorHandler;
    }

    /**
     * Parses the document, with a namespace aware parser, into the page of
     * the request.
     *
     * @param requestContext  the request whose page is written.
     * @param urlMappingRules the URL mapping rule containers by kind, or
     *                        null.
     * @param input           the document.
     */
    public static void parse(MarinerRequestContext requestContext,
                             Map urlMappingRules, InputSource input)
            throws IOException, SAXException, ParserConfigurationException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(
                getContentHandler(requestContext, urlMappingRules));
        reader.setErrorHandler(defaultErrorHandler);
        reader.parse(input);
    }
}
