package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.TimerAttributes;
import com.ixlaria.mcs.papi.TimerElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag implementation for &lt;timer&gt;
 */
public final class TimerTag

        extends MarinerTagSupport

        implements PAPIConstants {

        private static String mark =
                "(c) Example Vendor 2001. All Rights Reserved.";
        private final static LogDispatcher logger =
                LocalizationFactory.createLogger(TimerTag.class);

    /**
     * Initialise our superclass
     */
    public TimerTag() {
    }

    // Element attributes
    private TimerAttributes attributes =
            new TimerAttributes();
    
    // Element primitives
    private TimerElement element =
            new TimerElement();


    // These attributes have values which may, potentially, require
    // evaluation.  But evaluation of an attribute may only be performed
    // once. We can't evaluate the attribute value until the attribute
    // is actually set in the attributes structure, so we use these
    // members to hold the attribute values, and the "Resolved" versions to
    // hold the evaluated values.

    private String styleClass;
    /**
     * Holds the attribute text after character references are resolved. It is null until a start
     * tag resolves it.
     */
    private String styleClassResolved;

    /**
     * Set the value of the styleClass attribute
     */
    public void setStyleClass(String s) {
        styleClass = s;

        // Clearing the resolved copy makes the next start tag resolve this new value instead of
        // reusing an earlier resolution.
        styleClassResolved = null;
    }


    private String duration;
    private String durationResolved;

    /**
     * Set the value of the duration attribute
     */
    public void setDuration(String s) {
        duration = s;

        // A newly set duration must not be shadowed by a duration resolved earlier.
        durationResolved = null;
    }


    private String expr;
    private String exprResolved;

    /**
     * Set the value of the expr attribute
     */
    public void setExpr(String s) {
        expr = s;

        exprResolved = null;
    }


    private String id;
    private String idResolved;

    /**
     * Set the value of the id attribute
     */
    public void setId(String s) {
        id = s;

        idResolved = null;
    }

    /**
     * Do start tag.
     * Copy and evaluated if necessary the attribute values from this
     * tag into this tags native attributes structure, then start the
     * element. The body is never evaluated.
     *
     * @return int always SKIP_BODY
     * @throws javax.servlet.jsp.JspTagException if anything goes wrong.
     */
    protected int doMarinerStartTag()

            throws JspTagException {


        // The result is stored back in its field and passed in again on a later start tag on the
        // same instance.
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        // When nothing resolved, no setter is called, so the structure keeps its value from the
        // last reset.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }


        durationResolved = resolveCharacterReferences(duration,
                durationResolved);
        if (durationResolved != null) {
            attributes.setDuration(evaluateExpression(durationResolved));
        }


        exprResolved = resolveCharacterReferences(expr,
                exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }


        idResolved = resolveCharacterReferences(id,
                idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        // Every attribute must already be copied above, because elementStart reads the structure
        // as it stands at this call.
        try {

            // The return value of elementStart is discarded. Unlike a body tag, the body is
            // skipped whatever the element reports.
            element.elementStart(context, attributes);
            return javax.servlet.jsp.tagext.Tag.SKIP_BODY;
            } catch (PAPIException pe) {
                // PAPI failures are wrapped so callers only see a JspTagException.
                throw new MarinerJspTagException(pe);
        }
    }

    /**
     * Do end tag.
     * End the element and decide whether the rest of the page is
     * to be processed.
     *
     * @return int whether the rest of the page is to be evaluated
     * @throws javax.servlet.jsp.JspTagException if anything goes wrong.
     */
    protected int doMarinerEndTag()

            throws JspTagException {


        try {
            int result =
                    element.elementEnd(context,
                            attributes);

            // 102 means processing of the page continues
            if (result == 102) {
                return javax.servlet.jsp.tagext.Tag.EVAL_PAGE;
            } else {
                // Any value other than 102 halts the rest of the page.
                return javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
            }
        } catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }
    }


    /**
     * Resets internal state of this tag
     */
    protected void resetInternalState() {

        // Raw and resolved values are cleared in pairs, so a reused instance keeps nothing from
        // its previous use.
        styleClass = null;
        styleClassResolved = null;

        duration = null;
        durationResolved = null;

        expr = null;
        exprResolved = null;

        id = null;
        idResolved = null;


        // The element is reset with this tag's context before the superclass resets its own state.
        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * Reset the attributes of this tag and call the
     * superclass so that it also resets
     */
    protected void resetAttributes() {
        // Clears the values copied in by the start tag, apart from the tag's own fields.
        attributes.reset();

        // and call out parent to reset its attributes
        super.resetAttributes();
    }

    /**
     * Returns a writer which can be used to write content.
     *
     * @return a writer which can be used to write content or null if
     *         there is nowhere to write it too
     * @throws javax.servlet.jsp.JspTagException if an error occurs while determining who to
     *                           return the writer
     */
    protected Writer getContentWriter()
            throws JspTagException {

        // Stays null if the element supplies no writer.
        Writer writer = null;

        try {
            // get a writer
            writer =
                    element.getContentWriter(
                    context, attributes);
        }
        catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }

        return writer;
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {

        Writer writer = null;

        try {
            // get a writer
            writer =
                    element.getDirectWriter(
                    context, attributes);
        }
        catch (PAPIException pe) {
            // A PAPIException surfaces as a MarinerJspTagException, as in getContentWriter.
            throw new MarinerJspTagException(pe);
        }

        return writer;
    }
}
