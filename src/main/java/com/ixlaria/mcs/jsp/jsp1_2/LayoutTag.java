package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.LayoutAttributes;
import com.ixlaria.mcs.papi.LayoutElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * The class representing the body of <code>layout</code> tag.
 * <p>
 * This tag uses the LayoutElement and LayoutAttributes objects to deal with
 * processing the tag and tag body and outputting to the correct writer.
 * </p>
 */
public final class LayoutTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    private static String mark = "(c) Sample Works Co 2001. All Rights Reserved.";

    /**
     * The logger currently being used for output.
     */
    private static final LogDispatcher logger = LocalizationFactory
            .createLogger(LayoutTag.class);

    /**
     * The layout attributes.
     */
    private LayoutAttributes attributes = new LayoutAttributes();

    /**
     * The layout element.
     */
    private LayoutElement element = new LayoutElement();

    /**
     * The raw, tag value copy of expr.
     *
     * <p>Should only be used by the {@link #setExpr} method.</p>
     */
    private String expr;
    /**
     * The value of expr which may require further processing.
     */
    private String exprResolved;

    /**
     * Construct a <code>LayoutTag</code> object.
     */
    public LayoutTag() {

        super(false);
    }

    /**
     * Callback method to set the value of tag <code>expr</code> attribute.
     * @param expr the value of the attribute to set
     */
    public void setExpr(String expr) {

        this.expr = expr;
        // Discards the resolved copy so that the next start tag works from this raw value.
        this.exprResolved = null;
    }

    /**
     * Implementation of the start tag processing.
     *
     * @return one of the <code>Tag.EVAL_*</code> result values
     *
     * @throws javax.servlet.jsp.JspTagException
     *             if a tag-specific fault occurred
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        /* Get the expr character references resolved */
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        /* If we have a expr attribute, apply it to the attribute. */
        if (exprResolved != null) {
            // Expr is the only attribute of this tag. It is resolved before evaluation and applied
            // only when given.
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        /* Let the element process the element start event. */
        try {
            // Only a result of 101 buffers the body; any other value from elementStart skips it.
            int result = element.elementStart(context, attributes);
            if (result == PROCESS_ELEMENT_BODY) {
                return BodyTag.EVAL_BODY_BUFFERED;
            } else {
                return Tag.SKIP_BODY;
            }
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

    /**
     * Implementation of the end tag processing.
     *
     * @return one of the <code>Tag.EVAL_*</code> result values
     *
     * @throws javax.servlet.jsp.JspTagException
     *             if a tag-specific fault occurred
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        // Let the element process the element end event.
        try {
            int result = element.elementEnd(context, attributes);

            // Only a result of 102 continues the page; any other value ends page output after this
            // tag.
            if (result == CONTINUE_PROCESSING) {
                return Tag.EVAL_PAGE;
            } else {
                return Tag.SKIP_PAGE;
            }
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

    // Javadoc omitted as it is inherited.
    protected void resetInternalState() {

        // Clears expr so that a reused instance does not apply it again on its next start tag.
        expr = null;
        exprResolved = null;

        // Reset the element state.
        element.elementReset(context);

        // Get the tag base state reset.
        super.resetInternalState();
    }

    // Javadoc inherited from superclass.
    protected void resetAttributes() {

        ((ExprAttributes) attributes).reset();

        // Runs after the attributes are cleared through ExprAttributes, so an earlier expr does
        // not survive into the next use.
        super.resetAttributes();
    }

    // Javadoc inherited from superclass.
    protected java.io.Writer getContentWriter()
            throws JspTagException {
        try {
            return ((AbstractElement) element).getContentWriter
                    (context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited from superclass.
    protected java.io.Writer getDirectWriter()
            throws JspTagException {
        try {
            return ((AbstractElement) element).
                    getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
