package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.TimerAttributes;
import com.ixlaria.mcs.papi.TimerElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP custom tag for the PAPI timer element.
 * <p>
 * The tag attributes are passed to a {@link TimerElement} which does the
 * actual rendering.
 */
public final class TimerTag 
        extends MarinerTagSupport
        implements PAPIConstants {

    private static String mark = "(c) Example Software Ltd 2001. " +
            "All Rights Reserved.";

    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(TimerTag.class);

    /**
     * Reused for every use of this tag instance. Only non-null resolved values are written into
     * it, so resetAttributes must clear it between uses.
     */
    private TimerAttributes attributes;

    private TimerElement element;

    /**
     * The variable holding the value of the styleClass attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String styleClass;

    /**
     * The variable holding the resolved value of the styleClass attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String styleClassResolved;

    /**
     * The variable holding the value of the duration attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String duration;

    /**
     * The variable holding the resolved value of the duration attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String durationResolved;

    /**
     * The variable holding the value of the expr attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String expr;

    /**
     * The variable holding the resolved value of the expr attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String exprResolved;

    /**
     * The variable holding the value of the id attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String id;

    /**
     * The variable holding the resolved value of the id attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String idResolved;

    /**
     * Initialize a new instance of this tag.
     */
    public TimerTag() {
        // This class extends MarinerTagSupport, not the body variant. That matches a tag whose
        // body is never evaluated.
        super();
        attributes = new TimerAttributes();
        element = new TimerElement();
    }

    /**
     * Sets the styleClass attribute for this element
     *
     * @param styleClass  The new value for the styleClass attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;

        // Force regeneration of resolved value on next access.
        styleClassResolved = null;
    }


    /**
     * Sets the duration attribute for this element
     *
     * @param duration  The new value for the duration attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setDuration(String duration) {
        this.duration = duration;

        // Force regeneration of resolved value on next access.
        durationResolved = null;
    }


    /**
     * Sets the expr attribute for this element
     *
     * @param expr  The new value for the expr attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setExpr(String expr) {
        this.expr = expr;

        // Force regeneration of resolved value on next access.
        exprResolved = null;
    }


    /**
     * Sets the id attribute for this element
     *
     * @param id  The new value for the id attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setId(String id) {
        this.id = id;

        // Force regeneration of resolved value on next access.
        idResolved = null;
    }


    /**
     * Perform any processing necessary to pass this custom tag's state
     * to the entity responsible for implementing the tag.
     * <p> 
     * The attribute values are resolved for character references, evaluated
     * and passed to the element, which is then started.
     * 
     * @return integer specifying the next action to perform. See the 
     * constants in {@link javax.servlet.jsp.tagext.Tag} for more details.
     * @exception JspTagException if a problem occurs in the processing
     *               performed by this tag.
     */
    protected int doMarinerStartTag() throws JspTagException {
        // Each attribute follows the same resolve-then-evaluate sequence as the table tag.
        // Character references are resolved first, then the expression is evaluated. An attribute
        // with a null resolved value is left unset, keeping whatever attributes held before.
        styleClassResolved = resolveCharacterReferences(
                styleClass, styleClassResolved);    
        if (styleClassResolved != null) {
            attributes.setStyleClass(
                    evaluateExpression(styleClassResolved));
        }
        durationResolved = resolveCharacterReferences(
                duration, durationResolved);    
        if (durationResolved != null) {
            // duration is passed on as the evaluated value. The code here does no parsing or range
            // check on it.
            attributes.setDuration(
                    evaluateExpression(durationResolved));
        }
        exprResolved = resolveCharacterReferences(
                expr, exprResolved);    
        if (exprResolved != null) {
            attributes.setExpr(
                    evaluateExpression(exprResolved));
        }
        idResolved = resolveCharacterReferences(
                id, idResolved);    
        if (idResolved != null) {
            attributes.setId(
                    evaluateExpression(idResolved));
        }

        // All four attributes must be set before elementStart, the point where the element first
        // receives them. The body decision below does not depend on what elementStart returns.
        try {
            // ElementStart the timer tag
            element.elementStart(context, attributes);

            // The body of the timer tag is always skipped.
            int answer = SKIP_BODY;

            return answer;
        } catch (PAPIException e) {
            // A PAPIException from the element is rethrown wrapped. Attribute values already
            // written stay until resetAttributes runs.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Perform any necessary finalization of the element.
     * 
     * @return integer specifying the next action to perform. See the 
     * constants in {@link javax.servlet.jsp.tagext.Tag} for more details.
     * @exception JspTagException if a problem occurs in the processing
     *               performed by this method.
     */
    protected int doMarinerEndTag() throws JspTagException {

        // elementEnd receives the attributes object still holding the start tag's values, so it
        // must not be reset before this call.
        try {
            // Perform the processing required for the particular tag.
            final int result = element.elementEnd(context, attributes);

            // The rest of the page is only evaluated if the element asks
            // for it (result 102); otherwise it is skipped.
            int answer = SKIP_PAGE;
            // Any result other than 102 stops processing of the rest of the JSP page.
            if (result == CONTINUE_PROCESSING) {
                answer = EVAL_PAGE;
            }

            return answer;

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

  /**
   * Reset all the internal attributes of this tag to their original state.
   */
    protected void resetInternalState() {
        // Clearing raw and resolved values lets this instance be reused with nothing left from its
        // previous use.
        styleClass = null;
        styleClassResolved = null;
        duration = null;
        durationResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;

        // The element is reused across uses of the tag, so its state is reset here with the tag's
        // context.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * Reset the Attributes for this element.
     */
    protected void resetAttributes() {
        // Needed because only non-null attributes are written at start. Without it, an attribute
        // omitted on a later use would keep its last value.
        attributes.reset();
        super.resetAttributes();
    }
    
    /**
     * Get the writer to send the content of this tag to. 
     * 
     * @return the content writer.
     * @throws JspTagException if the writer cannot be obtained from the
     * implementation.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            // The cast requires the element to be an AbstractElement at run time. The writer is
            // requested with the current attributes.
            return ((AbstractElement) element).getContentWriter(
                    context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    } 
    
    /**
     * Get the direct writer of the element.
     * 
     * @return the direct writer.
     * @throws JspTagException if the writer cannot be obtained from the
     * implementation.
     */ 
    protected Writer getDirectWriter() throws JspTagException {
        try {
            return ((AbstractElement) element).getDirectWriter(
                    context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
