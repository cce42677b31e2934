package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.papi.LineBreakAttributes;
import com.ixlaria.mcs.papi.LineBreakElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;

/**
 * Mariner tag to render a linebreak element using the PAPI.
 */
public final class LineBreakTag
        extends MarinerTagSupport
        implements PAPIConstants {
    /**
     * The copyright mark.
     */
    private static String mark =
            "(c) Example Software Ltd 2001. " +
            "All Rights Reserved.";

    /**
     * The debug category for this tag.
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.jsp.jsp1_2.LineBreakTag");

    /**
     * The attributes corresponding to this tag.
     */
    private LineBreakAttributes attributes =
            new LineBreakAttributes();

    /**
     * The PAPI element corresponding to this tag.
     */
    private LineBreakElement element = new LineBreakElement();

    /**
     * The <code>styleClass</code> attribute as provided by the user. This
     * must be retained positively so that lazy evaluation can be performed
     * correctly. See the {@link #styleClassResolved} attribute for more
     * details.
     */
    private String styleClass;

    /**
     * The <code>styleClass</code> attribute with any character references
     * resolved. If lazy evaluation is not being performed then this attribute
     * is not needed. For this tag, any attribute could have caused lazy
     * evaluation to fail, so every attribute will also have a
     * <code><i>attributeName</i>Resolved</code> attribute to track the
     * evaluation status of that attribute.
     */
    private String styleClassResolved;

    /**
     * The <code>expr</code> attribute as provided by the user. This must be
     * retained positively so that lazy evaluation can be performed correctly.
     * See the {@link #exprResolved} attribute for more details.
     */
    private String expr;

    /**
     * The <code>expr</code> attribute with any character references resolved.
     * If lazy evaluation is not being performed then this attribute is not
     * needed. For this tag, any attribute could have caused lazy evaluation to
     * fail, so every attribute will also have a
     * <code><i>attributeName</i>Resolved</code> attribute to track the
     * evaluation status of that attribute.
     */
    private String exprResolved;

    /**
     * The <code>id</code> attribute as provided by the user. This must be
     * retained positively so that lazy evaluation can be performed correctly.
     * See the {@link #idResolved} attribute for more details.
     */
    private String id;

    /**
     * The <code>id</code> attribute with any character references resolved.
     * If lazy evaluation is not being performed then this attribute is not
     * needed. For this tag, any attribute could have caused lazy evaluation to
     * fail, so every attribute will also have a
     * <code><i>attributeName</i>Resolved</code> attribute to track the
     * evaluation status of that attribute.
     */
    private String idResolved;

    /**
     * The <code>title</code> attribute as provided by the user. This must be
     * retained positively so that lazy evaluation can be performed correctly.
     * See the {@link #titleResolved} attribute for more details.
     */
    private String title;

    /**
     * The <code>title</code> attribute with any character references resolved.
     * If lazy evaluation is not being performed then this attribute is not
     * needed. For this tag, any attribute could have caused lazy evaluation to
     * fail, so every attribute will also have a
     * <code><i>attributeName</i>Resolved</code> attribute to track the
     * evaluation status of that attribute.
     */
    private String titleResolved;

    // Javadoc inherited from super class.
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Clearing the resolved copy makes the next start tag resolve the new raw value instead of
        // reusing the previous resolution. The other setters follow the same rule.
        this.styleClassResolved = null;
    }

    // Javadoc inherited from super class.
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    // Javadoc inherited from super class.
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    // Javadoc inherited from super class.
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    // Javadoc inherited from super class.
    protected int doMarinerStartTag() throws JspTagException {
        // Resolve the attributes so that any character references are made
        // ready for further processing.

        // styleClass
        styleClassResolved =
                resolveCharacterReferences(styleClass, styleClassResolved);
        // When nothing resolved, the setter is not called and the attributes object keeps its
        // current value, which resetAttributes clears. Every attribute below follows this rule.
        if (styleClassResolved != null) {
            attributes.setStyleClass(
                    evaluateExpression(styleClassResolved));
        }

        // expr
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        // id
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        // title
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // Invoke the start section of the PAPI element.
        try {
            // The value elementStart returns is discarded. This tag extends MarinerTagSupport, not
            // the body tag base, and never processes a body.
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }

        // SKIP_BODY is returned whatever the element asked for, so any body written inside a line
        // break tag is never evaluated.
        return Tag.SKIP_BODY;
    }

    // Javadoc inherited from super class.
    protected int doMarinerEndTag() throws JspTagException {
        int result;

        // Invoke the end section of the PAPI element.
        try {
            result = element.elementEnd(context, attributes);

            // Map the PAPIElement results to the JSP results; 102 asks for
            // the rest of the page to be processed.
            if (result == CONTINUE_PROCESSING) {
                result = Tag.EVAL_PAGE;
            } else {
                result = Tag.SKIP_PAGE;
            }
        } catch (PAPIException e) {
            // Wrapping lets a PAPIException leave through the JspTagException throws clause.
            throw new MarinerJspTagException(e);
        }

        return result;
    }

    // Javadoc inherited from super class.
    protected void resetInternalState() {
        // Every attribute also needs to reset <i>attributeName</i>Resolved.
        this.styleClass = null;
        // Raw and resolved values are both cleared so a reused handler carries nothing into its
        // next tag.
        this.styleClassResolved = null;
        this.expr = null;
        this.exprResolved = null;
        this.id = null;
        this.idResolved = null;
        this.title = null;
        this.titleResolved = null;

        // Reset the PAPI element so that it does not retain any references
        // to any instances used on the last run through this method.
        element.elementReset(context);

        // We must call the super class's reset.
        super.resetInternalState();
    }

    // Javadoc inherited from super class.
    protected void resetAttributes() {
        // The start tag only sets attributes whose resolved value is non-null. Without this reset,
        // an omitted attribute would keep this use's value.
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited from super class.
    protected Writer getContentWriter() throws JspTagException {
        try {
            // The writer is taken from the element for the current attributes, with a
            // PAPIException wrapped as elsewhere in this tag.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited from super class.
    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
