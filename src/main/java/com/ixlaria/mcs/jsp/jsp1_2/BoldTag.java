package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.BoldAttributes;
import com.ixlaria.mcs.papi.BoldElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Represents the JSP version of a "bold" PAPI element
 *
 */
public final class BoldTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Used to identify the source of this module.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.jsp.jsp1_2.BoldTag");

    /**
     * One attributes object and one element are created in the constructor and reused for every
     * use of this handler. Both are reset between uses by resetAttributes and resetInternalState.
     */
    private BoldAttributes attributes;
    private BoldElement element;

    // -------------------------------------------------------------
    // Attribute fields
    // -------------------------------------------------------------

    private String styleClass;
    /**
     * Each attribute has a raw value from the container and a cached value with character
     * references resolved. This tag has no cite or pane attribute, unlike the blockquote tag.
     */
    private String styleClassResolved;

    private String expr;
    private String exprResolved;

    private String id;
    private String idResolved;

    private String onclick;
    private String onclickResolved;

    private String ondblclick;
    private String ondblclickResolved;

    private String onkeydown;
    private String onkeydownResolved;

    private String onkeypress;
    private String onkeypressResolved;

    private String onkeyup;
    private String onkeyupResolved;

    private String onmousedown;
    private String onmousedownResolved;

    private String onmousemove;
    private String onmousemoveResolved;

    private String onmouseout;
    private String onmouseoutResolved;

    private String onmouseover;
    private String onmouseoverResolved;

    private String onmouseup;
    private String onmouseupResolved;

    private String title;
    private String titleResolved;


    public BoldTag() {
        super(true);

        attributes = new BoldAttributes();
        element = new BoldElement();
    }

    /**
     * Accessor for the styleClass attribute.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // The cached resolved value is dropped so the next start tag resolves this new raw value.
        // Keeping it would hand the old result back to resolveCharacterReferences.
        styleClassResolved = null;
    }

    /**
     * Accessor for the expr attribute.
     */
    public void setExpr(String expr) {
        this.expr = expr;
        exprResolved = null;
    }

    /**
     * Accessor for the id attribute.
     */
    public void setId(String id) {
        this.id = id;
        idResolved = null;
    }

    /**
     * Accessor for the onclick attribute.
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        onclickResolved = null;
    }

    /**
     * Accessor for the ondblclick attribute.
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }

    /**
     * Accessor for the onkeydown attribute.
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }

    /**
     * Accessor for the onkeypress attribute.
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }

    /**
     * Accessor for the onkeyup attribute.
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }

    /**
     * Accessor for the onmousedown attribute.
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }

    /**
     * Accessor for the onmousemove attribute.
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }

    /**
     * Accessor for the onmouseout attribute.
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }

    /**
     * Accessor for the onmouseover attribute.
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }

    /**
     * Accessor for the onmouseup attribute.
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }

    /**
     * Accessor for the title attribute.
     */
    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    // Javadoc inherited from MarinerTagSupport.
    protected int doMarinerStartTag()
            throws JspTagException {

        // Each attribute is resolved for character references first, and the expression is then
        // evaluated on that resolved text.
        styleClassResolved =
                resolveCharacterReferences(styleClass,
                        styleClassResolved);
        // A null resolved value means the attribute was not given, so the attributes object keeps
        // the value it had after reset.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        exprResolved =
                resolveCharacterReferences(expr,
                        exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        idResolved =
                resolveCharacterReferences(id,
                        idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        onclickResolved =
                resolveCharacterReferences(onclick,
                        onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        ondblclickResolved =
                resolveCharacterReferences(ondblclick,
                        ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }

        onkeydownResolved =
                resolveCharacterReferences(onkeydown,
                        onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }

        onkeypressResolved =
                resolveCharacterReferences(onkeypress,
                        onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }

        onkeyupResolved =
                resolveCharacterReferences(onkeyup,
                        onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }

        onmousedownResolved =
                resolveCharacterReferences(onmousedown,
                        onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }

        onmousemoveResolved =
                resolveCharacterReferences(onmousemove,
                        onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }

        onmouseoutResolved =
                resolveCharacterReferences(onmouseout,
                        onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }

        onmouseoverResolved =
                resolveCharacterReferences(onmouseover,
                        onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }

        onmouseupResolved =
                resolveCharacterReferences(onmouseup,
                        onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }

        titleResolved =
                resolveCharacterReferences(title,
                        titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // elementStart sees only the attributes copied in above, so every attribute must be
        // handled before this call.
        try {
            int result = element.elementStart(context, attributes);
            // 101: the element asks for its body to be processed
            if (result == PROCESS_ELEMENT_BODY) {
                return EVAL_BODY_BUFFERED;
            } else {
                // Every result other than 101 skips the body.
                return SKIP_BODY;
            }

        } catch (PAPIException e) {
            // Wrapping lets a PAPIException pass out through the declared JspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited from MarinerTagSupport.
    protected int doMarinerEndTag()
            throws JspTagException {

        try {
            // elementEnd receives the same attributes object that elementStart was given.
            int result = element.elementEnd(context, attributes);
            // 102: the element allows processing of the page to continue
            if (result == CONTINUE_PROCESSING) {
                return EVAL_PAGE;
            } else {
                // Every result other than 102 skips the remainder of the page.
                return SKIP_PAGE;
            }

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reset the state of the object to its initial state (or vice versa).
     *
     * <p>This method is called from the <code>doEndTag()</code> and
     * <code>release()</code> methods to ensure that the state of the object
     * is known to be consistent.</p>
     *
     * <p>At present this object is state-full and does not generate a
     * behaviour. In most cases, in order to reduce the amount of garbage
     * collection overhead, the state of such an object should remain constant
     * between pooling so that it can maximually re-used. However, this object
     * can be used in many different ways so therefore its state should not be
     * persisted across multiple uses.</p>
     */
    protected void resetInternalState() {
        // Both halves of every attribute pair are cleared. A stale resolved value would otherwise
        // be passed back to resolveCharacterReferences on the next use.
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        onclick = null;
        onclickResolved = null;
        ondblclick = null;
        ondblclickResolved = null;
        onkeydown = null;
        onkeydownResolved = null;
        onkeypress = null;
        onkeypressResolved = null;
        onkeyup = null;
        onkeyupResolved = null;
        onmousedown = null;
        onmousedownResolved = null;
        onmousemove = null;
        onmousemoveResolved = null;
        onmouseout = null;
        onmouseoutResolved = null;
        onmouseover = null;
        onmouseoverResolved = null;
        onmouseup = null;
        onmouseupResolved = null;
        title = null;
        titleResolved = null;
        // The element is reset here because one instance, created in the constructor, is shared by
        // every use of this handler.
        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * Reset the element attributes to their initial state.
     *
     * <p>This method should be kept in step with
     * {@link #resetInternalState()}.</p>
     */
    protected void resetAttributes() {
        // doMarinerStartTag copies only non-null attributes, so this reset is what removes values
        // left from a previous use when the next use omits them.
        attributes.reset();

        super.resetAttributes();
    }

    protected Writer getContentWriter()
            throws JspTagException {

        try {
            // The writer for body content comes from the element; a PAPIException is rethrown as a
            // tag exception.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // The direct writer also comes from the element, with the same exception conversion.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
