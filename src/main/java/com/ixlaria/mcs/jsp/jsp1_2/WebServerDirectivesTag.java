package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.WebServerDirectivesAttributes;
import com.ixlaria.mcs.papi.WebServerDirectivesElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP 1.2 tag implementation of {@link WebServerDirectivesElement}.
 */
public final class WebServerDirectivesTag extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Used to ensure the copyright marker is preserved in the object
     * code.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.
                    createLogger(WebServerDirectivesTag.webServerDirectivesTagClass == null ?
                    (WebServerDirectivesTag.webServerDirectivesTagClass = loadClass(
                    "com.ixlaria.mcs.jsp.jsp1_2.WebServerDirectivesTag")) :
                    WebServerDirectivesTag.webServerDirectivesTagClass);


    /**
     * The WebServerDirectivesAttributes instance used by the tag.
     */
    private WebServerDirectivesAttributes attributes =
            new WebServerDirectivesAttributes();

    /**
     * The WebServerDirectivesElement instance used by the tag.
     */
    private WebServerDirectivesElement element =
        new WebServerDirectivesElement();

    /**
     * See {@link ExprAttributes#setExpr(String)} for details.
     */
    private String expr;

    /**
     * Version of {@link #expr} with character references resolved.
     */
    private String exprResolved;

    /**
     * Initialise the WebServerDirectivesTag.
     */
    public WebServerDirectivesTag() {
        // Passes false where ValidatedAnchorTag and WhenTag pass true; changing it changes
        // base-class behaviour for this tag.
        super(false);
    }

    /**
     * Sets the expr attribute to be applied to the
     * WebServerDirectivesAttributes instance used by this tag.
     *
     * @param expr the value to give the expr attribute
     */
    public void setExpr(String expr) {
        this.expr = expr;
        // Dropping the resolved copy stops a value from the old expr being handed back to
        // resolveCharacterReferences.
        this.exprResolved = null;
    }

    /**
     * Handles the start tag portion of mariner processing.
     *
     * @return EVAL_BODY_BUFFERED if the body should be evaluated
     *         SKIP_BODY if the body should be skipped
     * @throws javax.servlet.jsp.JspTagException if an error occured whilst
     *      processing the start of the tag.
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // References are resolved before evaluation, and the result is kept for reuse until a
        // setter or reset clears it.
        exprResolved =
                resolveCharacterReferences(expr, exprResolved);
        // A null value leaves expr on attributes untouched; resetAttributes is what clears it
        // between uses.
        if (exprResolved != null) {
            attributes.setExpr(
                    evaluateExpression(exprResolved));
        }

        try {
            // Only the exact value 101 evaluates the body; any other result skips it.
            int result = element.elementStart(context, attributes);
            // 101: the element wants its body processed.
            return result == PROCESS_ELEMENT_BODY ?
                    EVAL_BODY_BUFFERED : SKIP_BODY;

        } catch (PAPIException e) {
            // No PAPIException leaves this method; it is wrapped in MarinerJspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Handles the end tag portion of mariner processing.
     *
     * @return EVAL_PAGE if the rest of the page should be processed
     *         SKIP_PAGE if the rest of the page should be skipped
     * @throws javax.servlet.jsp.JspTagException if an error occured whilst
     *      processing the end of the tag.
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            // Only the exact value 102 continues the page.
            int result = element.elementEnd(context, attributes);
            // 102: the rest of the page should be processed.
            return result == CONTINUE_PROCESSING ?
                    EVAL_PAGE : SKIP_PAGE;

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reset the state of this tag and its element.
     */
    protected void resetInternalState() {

        expr = null;
        exprResolved = null;
        // The element is reset before the superclass reset runs.
        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * Reset the state of this tag's attributes.
     */
    protected void resetAttributes() {
        // Needed because the start tag sets expr only when it is non-null.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Method to get the appropriate Writer for the tags contents.
     *
     * @return The Writer object into which to write the content of the tag.
     */
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }

    }

    /**
     * Method to get the Writer that writes directly into the final output.
     *
     * @return The Writer that writes directly into the final output.
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Cached class reference used to create the logger.
    static Class webServerDirectivesTagClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A static initializer cannot throw the checked ClassNotFoundException, so it becomes
            // an Error and class initialization fails.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
