package com.ixlaria.xml.pipeline.sax.urid;

import com.ixlaria.xml.pipeline.sax.XMLPipelineContext;
import com.ixlaria.xml.pipeline.sax.XMLProcessImpl;
import com.ixlaria.xml.sax.DocumentContentFilter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Fetches a resource into the pipeline: an XML document's content (without
 * its document events), or a text resource's characters.
 */
public class FetchOperationProcess extends XMLProcessImpl {

    /**
     * The parse mode that takes the resource as text; any other mode parses
     * it as XML.
     */
    private static final String TEXT = "text";

    /**
     * The URL of the resource, resolved against the current base URI.
     */
    private String href;

    /**
     * "xml" (the default) or "text".
     */
    private String parse;

    /**
     * The encoding of the resource, UTF-8 for text by default.
     */
    private String encoding;

    public void setHref(String href) {
        this.href = href;
    }

    public void setParse(String parse) {
        this.parse = parse;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * Fetch the resource and send its content to the next process.
     *
     * @throws SAXException if the resource cannot be fetched or parsed
     */
    public void doInclude() throws SAXException {
        final XMLPipelineContext context = getPipelineContext();
        try {
            URL url = context.resolveURI(href);
            if (TEXT.equals(parse)) {
                Reader reader = new InputStreamReader(url.openStream(),
                        encoding == null ? "UTF-8" : encoding);
                try {
                    char[] buffer = new char[4096];
                    for (int n; (n = reader.read(buffer)) != -1; ) {
                        getContentHandler().characters(buffer, 0, n);
                    }
                } finally {
                    reader.close();
                }
            } else {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setFeature(
                        "http://xml.org/sax/features/external-general-entities",
                        false);
                factory.setFeature(
                        "http://xml.org/sax/features/external-parameter-entities",
                        false);
                factory.setFeature("http://apache.org/xml/features/"
                        + "nonvalidating/load-external-dtd", false);
                // While the document is parsed its locator is the current one.
                XMLFilterImpl inclusion = new DocumentContentFilter(
                        factory.newSAXParser().getXMLReader(),
                        getContentHandler()) {
                    public void setDocumentLocator(Locator locator) {
                        context.setCurrentLocator(locator);
                    }
                };
                InputSource source = new InputSource(url.toExternalForm());
                source.setEncoding(encoding);
                Locator locator = context.getCurrentLocator();
                try {
                    inclusion.parse(source);
                } finally {
                    context.setCurrentLocator(locator);
                }
            }
        } catch (IOException e) {
            throw new SAXException(e);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }
}
