package com.ixlaria.xml.pipeline.sax;

import com.ixlaria.xml.expression.ExpressionContext;
import com.ixlaria.xml.pipeline.sax.config.XMLPipelineConfiguration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.xml.sax.Locator;

/**
 * The state a pipeline shares between its processes: properties, the base
 * URI stack, the current locator and whether an error is being recovered
 * from.
 */
public class XMLPipelineContext implements PropertyContainer {

    private final XMLPipelineConfiguration configuration;

    private final ExpressionContext expressionContext;

    private final Map properties = new HashMap();

    /**
     * The base URIs, the current one first.
     */
    private final LinkedList baseURIs = new LinkedList();

    private Locator currentLocator;

    /**
     * How many processes are recovering from an error.
     */
    private int errorRecoveryDepth;

    public XMLPipelineContext(XMLPipelineConfiguration configuration,
                              ExpressionContext expressionContext) {
        this.configuration = configuration;
        this.expressionContext = expressionContext;
    }

    public XMLPipelineConfiguration getPipelineConfiguration() {
        return configuration;
    }

    public ExpressionContext getExpressionContext() {
        return expressionContext;
    }

    // Javadoc inherited.
    public Object getProperty(Object key) {
        return properties.get(key);
    }

    // Javadoc inherited.
    public void setProperty(Object key, Object value, boolean release) {
        properties.put(key, value);
    }

    /**
     * @return the locator of the input being processed, or null
     */
    public Locator getCurrentLocator() {
        return currentLocator;
    }

    public void setCurrentLocator(Locator locator) {
        currentLocator = locator;
    }

    /**
     * Make a URI, resolved against the current base URI, the current one.
     *
     * @param uri the URI
     * @throws MalformedURLException if the URI cannot be resolved
     */
    public void pushBaseURI(String uri) throws MalformedURLException {
        baseURIs.addFirst(resolveURI(uri));
    }

    /**
     * @param uri a URI
     * @return the URI resolved against the current base URI, if any
     * @throws MalformedURLException if the URI cannot be resolved
     */
    public URL resolveURI(String uri) throws MalformedURLException {
        URL base = getCurrentBaseURI();
        return base == null ? new URL(uri) : new URL(base, uri);
    }

    /**
     * Go back to the base URI in use before the last push.
     */
    public void popBaseURI() {
        baseURIs.poll();
    }

    /**
     * @return the current base URI, or null if none was pushed
     */
    public URL getCurrentBaseURI() {
        return (URL) baseURIs.peek();
    }

    public boolean inErrorRecoveryMode() {
        return errorRecoveryDepth > 0;
    }

    public void enterErrorRecoveryMode() {
        errorRecoveryDepth++;
    }

    public void exitErrorRecoveryMode() {
        errorRecoveryDepth--;
    }
}
