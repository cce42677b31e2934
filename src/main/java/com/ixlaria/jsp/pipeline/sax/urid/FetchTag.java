package com.ixlaria.jsp.pipeline.sax.urid;

import com.ixlaria.jsp.pipeline.sax.PipelineTagSupport;
import com.ixlaria.jsp.pipeline.sax.PipelineUtilities;
import com.ixlaria.xml.expression.Expression;
import com.ixlaria.xml.pipeline.sax.XMLProcess;
import com.ixlaria.xml.pipeline.sax.urid.FetchOperationProcess;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Category;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * JSP tag to provide access to the fetch operation.
 */
public class FetchTag extends PipelineTagSupport {

    /**
     * Used to uniquely identify the version of this file.
     */
    private static final String mark = "(c) Example Corp 2003. " +
            "All Rights Reserved.";
    /**
     * The logger used
     */
    static private Category logger = Category.getInstance(
            "com.ixlaria.jsp.pipeline.sax.urid.FetchTag");
    /**
     * Each attribute keeps its raw string and the expression built from it. Both are passed to
     * evaluateExpression when the process is initialized.
     */
    private String href;
    private Expression hrefExpression;
    private String parse;
    private Expression parseExpression;
    private String encoding;
    private Expression encodingExpression;

    /**
     * Creates the fetch operation process.
     *
     * @return FetchOperationProcess the created operation.
     */
    protected XMLProcess createProcess() {
        return new FetchOperationProcess();
    }

    /**
     * Initialize the pipeline process with the href, parse mode and encoding.
     *
     * @throws JspException if there was a problem initializing the process
     */
    protected void initializePipelineProcess() throws JspException {
        // The cast holds because createProcess always returns a FetchOperationProcess. The process
        // receives the evaluated strings, not the raw attribute values.
        FetchOperationProcess includeOperation =
                (FetchOperationProcess) getPipelineProcess();
        String ioHref =
                evaluateExpression(hrefExpression, href);
        String ioParse =
                evaluateExpression(parseExpression, parse);
        String ioEncoding =
                evaluateExpression(encodingExpression, encoding);

        includeOperation.setHref(ioHref);
        includeOperation.setParse(ioParse);
        includeOperation.setEncoding(ioEncoding);
    }

    /**
     * This method implements the super classes
     * {@link PipelineTagSupport#doEndTagImpl}, and:
     * <ol>
     * <li>Performs the include operation</li>
     * <li>Stops the include process</li>
     * </ol>
     * to perform the the single include operation in the pipeline process.
     *
     * @return An integer constant used to indicate whether or not the rest of
     *         the page should be executed.
     *
     * @throws JspException if there was a problem running the process
     */
    protected int doEndTagImpl() throws JspException {
        // Include first, then stop. The stop step has its own try block, so a SAXException from
        // the include does not by itself skip it.
        FetchOperationProcess includeOperation =
                (FetchOperationProcess) getPipelineProcess();
        try {
            includeOperation.doInclude();
        } catch (SAXException e) {
            String includeFailure =
                    "A problem was encountered whilst attempting to perform the include process.";
            logger.error(includeFailure, e);
            // The cause is wrapped with the pipeline's current locator so that the reported fatal
            // error carries a document position.
            SAXParseException spe =
                    new SAXParseException(includeFailure, getLocator(), e);
            PipelineUtilities.fatalError(pageContext.getRequest(), spe);
        }
        // Failures here are logged and reported through fatalError in the same way as include
        // failures; neither catch block rethrows.
        try {
            includeOperation.stopProcess();
        } catch (SAXException e) {
            String stopFailure =
                    "A problem was encountered whilst attempting to stop the include process.";
            logger.error(stopFailure, e);
            SAXParseException spe =
                    new SAXParseException(stopFailure, getLocator(), e);
            PipelineUtilities.fatalError(pageContext.getRequest(), spe);
        }

        return super.doEndTagImpl();
    }

    /**
     * Set the URL of the file to include
     *
     * @param href the href to use
     */
    public void setHref(String href) {
        // The expression is rebuilt on every set, so the raw value and its expression always stay
        // paired.
        this.href = href;
        hrefExpression = getExpression(href);
    }

    /**
     * Set the mode to use when parsing the previous URL
     *
     * @param parse the parse mode
     */
    public void setParse(String parse) {
        this.parse = parse;
        parseExpression = getExpression(parse);
    }

    /**
     * Set the encoding to use when parsing the previous URL
     *
     * @param encoding the encoding to use
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
        encodingExpression = getExpression(encoding);
    }

    /**
     * Clears every attribute and its expression so that a reused instance carries nothing over
     * from an earlier use.
     */
    protected void releaseImpl() {
        super.releaseImpl();

        href = null;
        hrefExpression = null;
        parse = null;
        parseExpression = null;
        encoding = null;
        encodingExpression = null;
    }

    /**
     * Get a locator for error conditions
     *
     * @return the locator
     *
     */
    private Locator getLocator() {
        // Read from the pipeline context of the current request at the moment of the error.
        return PipelineUtilities.getPipelineFilter(pageContext.getRequest()).
                getPipelineContext().getCurrentLocator();
    }
}
