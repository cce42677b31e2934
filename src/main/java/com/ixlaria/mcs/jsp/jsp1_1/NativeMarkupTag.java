package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.expression.ExpressionHelper;
import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.marlin.sax.MarlinSAXHelper;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.NativeMarkupAttributes;
import com.ixlaria.mcs.papi.NativeMarkupElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.synergetics.localization.ExceptionLocalizer;
import com.ixlaria.synergetics.log.LogDispatcher;
import com.ixlaria.xml.expression.Expression;
import com.ixlaria.xml.expression.ExpressionException;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.servlet.jsp.JspTagException;

import org.xml.sax.InputSource;

/**
 * Below is the syntax of the JSP NativeMarkup element:
 * <pre>
 *   &lt;nativemarkup expr="true|false" pane="id"
 *                           targetLocation="java.net.URI"&gt;
 *   &lt;/nativemarkup&gt;
 * </pre>
 *
 * <p>This element allows a JSP to add blocks of native markup in to a
 * response.</p>
 */
public class NativeMarkupTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {
    /**
     * Mark to show copyright
     */
    private static String mark =
            "(c) Example Corp 2003. All Rights Reserved.";

    /**
     * The logger for this object.
     */
    private static final LogDispatcher logger = LocalizationFactory
            .createLogger(NativeMarkupTag.class);

    /**
     * An exception localizer for this class localizing exceptions.
     */
    private static final ExceptionLocalizer exceptionLocalizer = LocalizationFactory.
            createExceptionLocalizer(NativeMarkupTag.class);

    /** The pane attribute and its resolved value. */
    private String pane;
    /**
     * Holds the value of pane after resolveCharacterReferences, so later start tags can reuse it.
     * Null means it has not been resolved since pane was last set.
     */
    private String paneResolved;

    /** The targetLocation attribute and its resolved value. */
    private String targetLocation;
    private String targetLocationResolved;

    /**
     * The expr attribute and its resolved value.
     */
    private String expr;
    private String exprResolved;


    /**
     * This buffer is used to collect the expressioned native markup which is
     * then transfered in to MCS using the MarlinSAXHelper.parse() method.
     */
    private StringWriter markupWriter;

    /**
     * Reference to MCSAttributes implementation
     */
    private NativeMarkupAttributes attributes =
            new NativeMarkupAttributes();

    /**
     * Flag that indicates whether the tag evaluates to true or false. The
     * value is set in doMarinerStartTag() and used in doMarinerEndTag() to
     * determine how much further tag processing is required. In the case where
     * the tag evaluates to false, only the body of the tag needs to be scanned
     * for an end tag and everything else should be skipped.
     */
    private boolean skipped;

    /**
     * Create a new <code>NativeMarkupTag</code>.
     */
    public NativeMarkupTag() {
        // We do have a body.
        super(true);
    }

    /**
     * Clearing the resolved value makes the next start tag resolve the new pane value instead of
     * reusing the one from an earlier value.
     */
    public void setPane(String pane) {
        this.pane = pane;
        paneResolved = null;
    }

    public void setTargetLocation(String targetLocation) {
        this.targetLocation = targetLocation;
        targetLocationResolved = null;
    }

    public void setExpr(String expr) {
        this.expr = expr;
        exprResolved = null;
    }

    /**
     * (non-Javadoc).
     *
     * @see MarinerTagSupport#doMarinerStartTag()
     */
    protected int doMarinerStartTag()
            throws JspTagException {
        // Create a buffer to write expressioned markup into.
        markupWriter = new StringWriter();

        // Open the native markup element.
        StringBuffer buf = new StringBuffer("<nativemarkup ");

        // Set the expression attribute in to the buffer.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        // With no expr attribute the element is unconditional and goes straight to building the
        // markup attributes.
        if (exprResolved != null) {
            // Set the expression on the item.
            boolean result = false;
            try {
                // This local expr shadows the expr field from here to the end of the try block.
                Expression expr = ExpressionHelper.createExpression(exprResolved,
                        context);
                result = ExpressionHelper.evaluateBooleanExpression(expr, context);
                if (logger.isDebugEnabled()) {
                    logger.debug("expression: " + exprResolved + " result:" +
                            result);
                }
            } catch (ExpressionException e) {
                // An expression that cannot be parsed or evaluated fails the tag rather than being
                // treated as false.
                throw new MarinerJspTagException(
                        exceptionLocalizer.
                        format("cannot-evaluate-expression"), e);
            }
            // Returning here leaves the opening tag unwritten and skipped set, so doMarinerEndTag
            // parses nothing and no native markup reaches the response.
            if (result == false) {
                // set skipped so that the last tag will be skipped.
                skipped = true;

                // Once the expression has evaluated to false, only the end
                // tag needs to be scanned the rest of the contained markup
                // can be safely ignored.
                return SKIP_BODY;
            }
            ((ExprAttributes) attributes).setExpr(exprResolved);
            // The expression has already been evaluated as true at this point. The generated
            // markup therefore carries the constant true() rather than the original expression, so
            // it is not evaluated a second time.
            buf.append("expr=\"true()\" ");
        }

        // Set the pane on the buffer.
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            // Each attribute ends with a trailing space, so the next attribute can be appended
            // straight after it.
            buf.append("pane=\"").append(paneResolved).append("\" ");
        }

        // Set the targetLocation on the buffer.
        targetLocationResolved =
                resolveCharacterReferences(targetLocation, targetLocationResolved);
        if (targetLocationResolved != null) {

            // This is the last attribute and has no trailing space. Any attribute appended after
            // it must supply its own leading space.
            buf.append("targetLocation=\"").
                    append(targetLocationResolved).append("\"");
        }

        // Close the element.
        buf.append(">");

        // Check whether processing of the tag body should continue.
        if (NativeMarkupElement.continueProcessing(
                context, attributes)) {
            // The device supports native markup so queue in the markupWriter
            // the buffer markup as the body of the tag.
            markupWriter.write(buf.toString());

            // Clear the skipped flag as the tag body shouldn't be skipped
            skipped = false;
            // The body is buffered through getContentWriter into markupWriter, after the opening
            // tag written above. It is parsed as one document in doMarinerEndTag.
            return EVAL_BODY_BUFFERED;
        }

        // The device does not support native markup so set skipped flag to
        // skip everything directly contained within this tag.
        skipped = true;
        // Skipped is set on this path as well, so the end tag writes no closing element and does
        // not parse the lone opening tag.
        return SKIP_BODY;
    }

    /**
     * (non-Javadoc).
     *
     * @see MarinerTagSupport#doMarinerEndTag()
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        // check to see if any of the markup needs to be skipped, if it
        // does then there is no markup to parse or write into MCS so we can
        // safely skip past this code.
        if (!skipped) {
            // Write the close element.
            markupWriter.write("</nativemarkup>");

            // The guard avoids converting the whole buffered markup to a string when debug logging
            // is off.
            if (logger.isDebugEnabled()) {
                logger.debug("Parsing NativeMarkup: " +
                        markupWriter.toString());
            }

            // Parse the markup in to MCS using the MarlinSAXHelper.
            try {
                // Generate a SAX InputSource from the Writers content.
                InputSource input =
                        new InputSource(new StringReader(markupWriter.
                        toString()));

                // Parse the markup.
                MarlinSAXHelper.parse(
                        context, null, input);
            } catch (Exception e) {
                // Any failure from MarlinSAXHelper.parse, checked or not, is wrapped in a
                // localized tag exception with the original cause kept.
                throw new MarinerJspTagException(exceptionLocalizer.
                        format("nativemarkup-parse-error"), e);
            }
        }
        // The entire tag has been handled so continue evaluating the page
        return EVAL_PAGE;
    }

    /**
     * (non-Javadoc).
     *
     * @see MarinerTagSupport#resetInternalState()
     */
    protected void resetInternalState() {
        // The buffer belongs to a single use of the tag. It is recreated in doMarinerStartTag, and
        // getContentWriter returns null until then.
        markupWriter = null;
        skipped = false;
        super.resetInternalState();
    }

    /**
     * (non-Javadoc).
     *
     * @see MarinerTagSupport#resetAttributes()
     */
    protected void resetAttributes() {
        pane = null;
        paneResolved = null;
        targetLocation = null;
        targetLocationResolved = null;
        expr = null;
        exprResolved = null;
        // This clears the expr copied into the PAPI attributes, which continueProcessing reads on
        // the next start tag.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * (non-Javadoc).
     *
     * @see MarinerBodyTagSupport#getContentWriter()
     */
    protected Writer getContentWriter()
            throws JspTagException {
        // Body content lands in the same buffer as the opening tag, so the body is appended
        // directly after the opening element.
        return markupWriter;
    }

    // javadoc inherited from super class
    protected boolean containsCharacterReferences() {
        return false;
    }

    /**
     * Catch pipeline exceptions, log and rethrow them.
     */
    public void doCatch(Throwable t) throws Throwable {
        // The failure is logged and then rethrown unchanged, so callers still see the original
        // throwable.
        logger.error("pipeline-processing-failure", t);
        throw t;
    }

    public void doFinally() {
        // Let go of released objects
        release();
    }

}
