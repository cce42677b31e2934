package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AttrsAttributes;
import com.ixlaria.mcs.papi.BaseAttributes;
import com.ixlaria.mcs.papi.CoreAttributes;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.NoScriptAttributes;
import com.ixlaria.mcs.papi.NoScriptElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * The <code>NoScriptTag</code> is used to delimit region of MCS JSP content
 * that is only rendered in the event that the target does not support
 * scripting.
 */
public final class NoScriptTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Mark to show copyright
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(NoScriptTag.class);

    /**
     * The attributes and element are reused across uses of the tag. resetAttributes and
     * resetInternalState clear them between uses.
     */
    private NoScriptAttributes attributes = new NoScriptAttributes();
    /**
     * The element keeps state between elementStart and elementEnd. elementReset in
     * resetInternalState clears it.
     */
    private NoScriptElement element = new NoScriptElement();

    // The tag attributes and their resolved values.
    private String styleClass;
    /**
     * Each attribute is paired with its resolved value. The resolved value is null until
     * doMarinerStartTag resolves it, and every setter nulls it again.
     */
    private String styleClassResolved;
    private String expr;
    private String exprResolved;
    private String id;
    private String idResolved;
    private String idref;
    private String idrefResolved;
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

    /**
     * Creates a new <code>NoScriptTag</code>.
     */
    public NoScriptTag() {
        // the tag has a body
        super(true);
    }

    /**
     * Method for setting the styleClass attribute.
     *
     * The value for this attribute should specify the name of a style class
     * with which this tag's content should be styled.
     *
     * @param styleClass the name of a style class
     */
    public void setStyleClass(String styleClass) {
        // Nulling the resolved value makes the next start tag resolve the new value. The same rule
        // holds for every setter below.
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * Method for setting the expression attribute.
     *
     * @param expr the expression
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Method for setting the id attribute.
     *
     * @param id the id of the tag
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * Method for setting the idref attribute.
     *
     * @param idref the identifier referred to by this tag.
     */
    public void setIdref(String idref) {
        this.idref = idref;
        this.idrefResolved = null;
    }

    /**
     * Method for setting the onclick attribute.
     *
     * Sets the action taken if the user clicks the event target.
     *
     * @param onclick action taken if the user clicks the event target.
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * Method for setting the ondblclick attribute.
     *
     * Sets the action taken if the user clicks twice on the event target.
     *
     * @param ondblclick action taken if the user clicks twice on the event target.
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * Method for setting the onkeydown attribute.
     *
     * Sets the action taken if the user presses down a keyboard key.
     *
     * @param onkeydown action taken if the user presses down a keyboard key.
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * Method for setting the onkeypress attribute.
     *
     * Sets the action taken if the user presses and releases a keyboard key.
     *
     * @param onkeypress action taken if the user presses and releases a keyboard key.
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * Method for setting the onkeyup attribute.
     *
     * Sets the action taken if the user releases a keyboard key.
     *
     * @param onkeyup action taken if the user releases a keyboard key.
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * Method for setting the onmousedown attribute.
     *
     * Sets the action taken if the user presses down the mouse button.
     *
     * @param onmousedown action taken if the user presses down the mouse button.
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * Method for setting the onmousemove attribute.
     *
     * Sets the action taken if the user moves the mouse across the event target
     * element.
     *
     * @param onmousemove action taken if the user moves the mouse across the event target
     *                    element.
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * Method for setting the onmouseout attribute.
     *
     * Sets the action taken if the user moves the mouse cursor away from the
     * event target.
     *
     * @param onmouseout action taken if the user moves the mouse cursor away from the
     *                    event target.
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * Method for setting the onmouseover attribute.
     *
     * Sets the action taken if the user moves the mouse cursor over the event
     * target.
     *
     * @param onmouseover action taken if the user moves the mouse cursor over the event
     *                    target.
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * Method for setting the onmouseup attribute.
     *
     * Sets the action taken if the user releases the mouse button over the
     * event target.
     *
     * @param onmouseup action taken if the user releases the mouse button over the
     *                    event target.
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Method for setting the title attribute.
     *
     * @param title the tag's title
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    /**
     * (non-Javadoc).
     *
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#doMarinerStartTag()
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve and set the style class.
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        // Each attribute goes through resolveCharacterReferences and then evaluateExpression
        // before being stored. Attributes that were never set are left untouched on the attributes
        // object.
        if (styleClassResolved != null) {
            ((BaseAttributes)attributes).setStyleClass(
                    evaluateExpression(styleClassResolved));
        }
        // The expr value is itself passed through evaluateExpression before being stored, just
        // like the plain attributes.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            ((ExprAttributes)attributes).setExpr(
                    evaluateExpression(exprResolved));
        }

        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            ((BaseAttributes)attributes).setId(
                    evaluateExpression(idResolved));
        }

        idrefResolved = resolveCharacterReferences(idref, idrefResolved);
        if (idrefResolved != null) {
            // setIdref is called without a cast, unlike the other setters.
            attributes.setIdref(evaluateExpression(idrefResolved));
        }
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            ((AttrsAttributes)attributes).setOnClick(
                    evaluateExpression(onclickResolved));
        }
        // The event handler attributes all follow the same resolve, evaluate and store sequence,
        // each going to its own AttrsAttributes setter.
        ondblclickResolved =resolveCharacterReferences(ondblclick, 
                                                       ondblclickResolved);
        if (ondblclickResolved != null) {
            ((AttrsAttributes)attributes).setOnDoubleClick(
                    evaluateExpression(ondblclickResolved));
        }

        onkeydownResolved =resolveCharacterReferences(onkeydown, 
                onkeydownResolved);
        if (onkeydownResolved != null) {
            ((AttrsAttributes)attributes).setOnKeyDown(
                    evaluateExpression(onkeydownResolved));
        }
        onkeypressResolved =resolveCharacterReferences(onkeypress, 
                onkeypressResolved);
        if (onkeypressResolved != null) {
            ((AttrsAttributes)attributes).setOnKeyPress(
                    evaluateExpression(onkeypressResolved));
        }

        onkeyupResolved =resolveCharacterReferences(onkeyup, 
                onkeyupResolved);
        if (onkeyupResolved != null) {
            ((AttrsAttributes)attributes).setOnKeyUp(
                    evaluateExpression(onkeyupResolved));
        }

        onmousedownResolved =resolveCharacterReferences(onmousedown, 
                onmousedownResolved);
        if (onmousedownResolved != null) {
            ((AttrsAttributes)attributes).setOnMouseDown(
                    evaluateExpression(onmousedownResolved));
        }

        onmousemoveResolved =resolveCharacterReferences(onmousemove, 
                onmousemoveResolved);
        if (onmousemoveResolved != null) {
            ((AttrsAttributes)attributes).setOnMouseMove(
                    evaluateExpression(onmousemoveResolved));
        }

        onmouseoutResolved =resolveCharacterReferences(onmouseout, 
                onmouseoutResolved);
        if (onmouseoutResolved != null) {
            ((AttrsAttributes)attributes).setOnMouseOut(
                    evaluateExpression(onmouseoutResolved));
        }

        onmouseoverResolved =resolveCharacterReferences(onmouseover, 
                onmouseoverResolved);
        if (onmouseoverResolved != null) {
            ((AttrsAttributes)attributes).setOnMouseOver(
                    evaluateExpression(onmouseoverResolved));
        }

        onmouseupResolved =resolveCharacterReferences(onmouseup, 
                onmouseupResolved);
        if (onmouseupResolved != null) {
            ((AttrsAttributes)attributes).setOnMouseUp(
                    evaluateExpression(onmouseupResolved));
        }

        // The title must be set before elementStart below, which receives the fully populated
        // attributes.
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            ((CoreAttributes)attributes).setTitle(
                    evaluateExpression(titleResolved));
        }       

        // Every attribute has to be set above before elementStart is called, since the element
        // receives them in this single call.
        try {
            int result =
                    element.elementStart(context,
                    attributes);
            // 101: the element wants its content processed
            if (result == PROCESS_ELEMENT_BODY) {
                // A result of 101 means the body is evaluated and buffered. It then reaches the
                // element through getContentWriter.
                return EVAL_BODY_BUFFERED;
            } else {
                // Any other code skips the body, but doMarinerEndTag still calls elementEnd.
                return SKIP_BODY;
            }
        } catch (PAPIException e) {
            // PAPIException is wrapped so that it can leave the tag as a JspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * (non-Javadoc).
     *
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#doMarinerEndTag()
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            int result =
                    element.elementEnd(context,
                    attributes);
            // 102: processing of the rest of the page continues
            if (result == CONTINUE_PROCESSING) {
                // Only 102 continues the page. Any other code returns SKIP_PAGE, which stops
                // evaluation of the rest of the page.
                return EVAL_PAGE;
            } else {
                return SKIP_PAGE;
            }
        } catch (PAPIException e) {
            // This is wrapped the same way as in doMarinerStartTag.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * (non-Javadoc).
     *
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resetInternalState()
     */
    protected void resetInternalState() {
        // This clears the raw and resolved attribute values along with the element state. After it
        // runs, unset attributes stay null on the next use.
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        idref = null;
        idrefResolved = null;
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
        // The element is reset before the superclass reset, while context is still available to
        // pass in.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * (non-Javadoc).
     *
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resetAttributes()
     */
    protected void resetAttributes() {
        // This clears the values copied into the PAPI attributes by doMarinerStartTag, so none
        // leak into the next use.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * (non-Javadoc).
     *
     * @see com.ixlaria.mcs.jsp.MarinerBodyTagSupport#getContentWriter()
     */
    protected Writer getContentWriter()
            throws JspTagException {
        // Body content goes to whatever writer the element supplies for these attributes, rather
        // than to a buffer owned by the tag.
        Writer result;
        try {
            result =
                    element.getContentWriter(context,
                    attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        return result;
    }

    /**
     * (non-Javadoc).
     *
     * @see com.ixlaria.mcs.jsp.MarinerBodyTagSupport#getDirectWriter()
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        // The direct writer also comes from the element, and a PAPIException from it is wrapped as
        // a JspTagException.
        Writer result;
        try {
            result =
                    element.getDirectWriter(context,
                    attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        return result;
    }
}
