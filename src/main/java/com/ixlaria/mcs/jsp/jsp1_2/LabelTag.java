package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.BlockAttributes;
import com.ixlaria.mcs.papi.LabelAttributes;
import com.ixlaria.mcs.papi.LabelElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * The class representing the body of <code>label</code> tag.
 * <p>
 * This tag uses the LabelElement and LabelAttributes objects to deal with
 * processing the tag and tag body and outputting to the correct writer.
 * </p>
 */
public final class LabelTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    private static String mark = "(c) Sample Works Co 2001. All Rights Reserved.";

    /**
     * The logger currently being used for output.
     */
    private static final LogDispatcher logger = LocalizationFactory
            .createLogger(LabelTag.class);

    /**
     * The label attributes.
     */
    private LabelAttributes attributes = new LabelAttributes();

    /**
     * The label element.
     */
    private LabelElement element = new LabelElement();

    /**
     * The raw, tag value copy of styleClass.
     *
     * <p>Should only be used by the {@link #setStyleClass} method.</p>
     */
    private String styleClass;
    /**
     * The value of styleClass which may require further processing.
     */
    private String styleClassResolved;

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
     * The raw, tag value copy of id.
     *
     * <p>Should only be used by the {@link #setId} method.</p>
     */
    private String id;
    /**
     * The value of id which may require further processing.
     */
    private String idResolved;

    /**
     * The raw, tag value copy of onclick.
     *
     * <p>Should only be used by the {@link #setOnclick} method.</p>
     */
    private String onclick;
    /**
     * The value of onclick which may require further processing.
     */
    private String onclickResolved;

    /**
     * The raw, tag value copy of ondblclick.
     *
     * <p>Should only be used by the {@link #setOndblclick} method.</p>
     */
    private String ondblclick;
    /**
     * The value of ondblclick which may require further processing.
     */
    private String ondblclickResolved;

    /**
     * The raw, tag value copy of onkeydown.
     *
     * <p>Should only be used by the {@link #setOnkeydown} method.</p>
     */
    private String onkeydown;
    /**
     * The value of onkeydown which may require further processing.
     */
    private String onkeydownResolved;

    /**
     * The raw, tag value copy of onkeypress.
     *
     * <p>Should only be used by the {@link #setOnkeypress} method.</p>
     */
    private String onkeypress;
    /**
     * The value of onkeypress which may require further processing.
     */
    private String onkeypressResolved;

    /**
     * The raw, tag value copy of onkeyup.
     *
     * <p>Should only be used by the {@link #setOnkeyup} method.</p>
     */
    private String onkeyup;
    /**
     * The value of onkeyup which may require further processing.
     */
    private String onkeyupResolved;

    /**
     * The raw, tag value copy of onmousedown.
     *
     * <p>Should only be used by the {@link #setOnmousedown} method.</p>
     */
    private String onmousedown;
    /**
     * The value of onmousedown which may require further processing.
     */
    private String onmousedownResolved;

    /**
     * The raw, tag value copy of onmousemove.
     *
     * <p>Should only be used by the {@link #setOnmousemove} method.</p>
     */
    private String onmousemove;
    /**
     * The value of onmousemove which may require further processing.
     */
    private String onmousemoveResolved;

    /**
     * The raw, tag value copy of onmouseout.
     *
     * <p>Should only be used by the {@link #setOnmouseout} method.</p>
     */
    private String onmouseout;
    /**
     * The value of onmouseout which may require further processing.
     */
    private String onmouseoutResolved;

    /**
     * The raw, tag value copy of onmouseover.
     *
     * <p>Should only be used by the {@link #setOnmouseover} method.</p>
     */
    private String onmouseover;
    /**
     * The value of onmouseover which may require further processing.
     */
    private String onmouseoverResolved;

    /**
     * The raw, tag value copy of onmouseup.
     *
     * <p>Should only be used by the {@link #setOnmouseup} method.</p>
     */
    private String onmouseup;
    /**
     * The value of onmouseup which may require further processing.
     */
    private String onmouseupResolved;

    /**
     * The raw, tag value copy of pane.
     *
     * <p>Should only be used by the {@link #setPane} method.</p>
     */
    private String pane;
    /**
     * The value of pane which may require further processing.
     */
    private String paneResolved;

    /**
     * The raw, tag value copy of title.
     *
     * <p>Should only be used by the {@link #setTitle} method.</p>
     */
    private String title;
    /**
     * The value of title which may require further processing.
     */
    private String titleResolved;

    /**
     * Construct a <code>LabelTag</code> object.
     */
    public LabelTag() {

        super(true);
    }

    /**
     * Callback method to set the value of tag <code>styleClass</code> attribute.
     * @param styleClass the value of the attribute to set
     */
    public void setStyleClass(String styleClass) {

        this.styleClass = styleClass;
        // Clears the resolved copy, which doMarinerStartTag hands back to
        // resolveCharacterReferences. The next start tag then resolves this new raw value instead
        // of keeping a copy made from an earlier one.
        this.styleClassResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>expr</code> attribute.
     * @param expr the value of the attribute to set
     */
    public void setExpr(String expr) {

        this.expr = expr;
        // Same pairing as styleClass: setting a raw value always discards its resolved copy.
        this.exprResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>id</code> attribute.
     * @param id the value of the attribute to set
     */
    public void setId(String id) {

        this.id = id;
        this.idResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>onclick</code> attribute.
     * @param onclick the value of the attribute to set
     */
    public void setOnclick(String onclick) {

        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>ondblclick</code> attribute.
     * @param ondblclick the value of the attribute to set
     */
    public void setOndblclick(String ondblclick) {

        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>onkeydown</code> attribute.
     * @param onkeydown the value of the attribute to set
     */
    public void setOnkeydown(String onkeydown) {

        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>onkeypress</code> attribute.
     * @param onkeypress the value of the attribute to set
     */
    public void setOnkeypress(String onkeypress) {

        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>onkeyup</code> attribute.
     * @param onkeyup the value of the attribute to set
     */
    public void setOnkeyup(String onkeyup) {

        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>onmousedown</code> attribute.
     * @param onmousedown the value of the attribute to set
     */
    public void setOnmousedown(String onmousedown) {

        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>onmousemove</code> attribute.
     * @param onmousemove the value of the attribute to set
     */
    public void setOnmousemove(String onmousemove) {

        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>onmouseout</code> attribute.
     * @param onmouseout the value of the attribute to set
     */
    public void setOnmouseout(String onmouseout) {

        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>onmouseover</code> attribute.
     * @param onmouseover the value of the attribute to set
     */
    public void setOnmouseover(String onmouseover) {

        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>onmouseup</code> attribute.
     * @param onmouseup the value of the attribute to set
     */
    public void setOnmouseup(String onmouseup) {

        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>pane</code> attribute.
     * @param pane the value of the attribute to set
     */
    public void setPane(String pane) {

        this.pane = pane;
        // The pane attribute, absent from the keyboard tag, follows the same raw and resolved
        // pairing as the others.
        this.paneResolved = null;
    }

    /**
     * Callback method to set the value of tag <code>title</code> attribute.
     * @param title the value of the attribute to set
     */
    public void setTitle(String title) {

        this.title = title;
        this.titleResolved = null;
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

        /* Get the styleClass character references resolved */
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        /* If we have a styleClass attribute, apply it to the attribute. */
        if (styleClassResolved != null) {
            // Character references are resolved first and the expression is evaluated on the
            // resolved text. The setter is called only when the attribute was given, so an absent
            // attribute keeps whatever resetAttributes left.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        /* Get the expr character references resolved */
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        /* If we have a expr attribute, apply it to the attribute. */
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        /* Get the id character references resolved */
        idResolved = resolveCharacterReferences(id, idResolved);
        /* If we have a id attribute, apply it to the attribute. */
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        /* Get the onclick character references resolved */
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        /* If we have a onclick attribute, apply it to the attribute. */
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        /* Get the ondblclick character references resolved */
        ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);
        /* If we have a ondblclick attribute, apply it to the attribute. */
        if (ondblclickResolved != null) {
            // The tag attribute ondblclick is applied through setOnDoubleClick. Every other setter
            // name is just the tag name with capitals.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }

        /* Get the onkeydown character references resolved */
        onkeydownResolved = resolveCharacterReferences(onkeydown,
                onkeydownResolved);
        /* If we have a onkeydown attribute, apply it to the attribute. */
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }

        /* Get the onkeypress character references resolved */
        onkeypressResolved = resolveCharacterReferences(onkeypress,
                onkeypressResolved);
        /* If we have a onkeypress attribute, apply it to the attribute. */
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }

        /* Get the onkeyup character references resolved */
        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
        /* If we have a onkeyup attribute, apply it to the attribute. */
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }

        /* Get the onmousedown character references resolved */
        onmousedownResolved = resolveCharacterReferences(onmousedown,
                onmousedownResolved);
        /* If we have a onmousedown attribute, apply it to the attribute. */
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }

        /* Get the onmousemove character references resolved */
        onmousemoveResolved = resolveCharacterReferences(onmousemove,
                onmousemoveResolved);
        /* If we have a onmousemove attribute, apply it to the attribute. */
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }

        /* Get the onmouseout character references resolved */
        onmouseoutResolved = resolveCharacterReferences(onmouseout,
                onmouseoutResolved);
        /* If we have a onmouseout attribute, apply it to the attribute. */
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }

        /* Get the onmouseover character references resolved */
        onmouseoverResolved = resolveCharacterReferences(onmouseover,
                onmouseoverResolved);
        /* If we have a onmouseover attribute, apply it to the attribute. */
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }

        /* Get the onmouseup character references resolved */
        onmouseupResolved = resolveCharacterReferences(onmouseup,
                onmouseupResolved);
        /* If we have a onmouseup attribute, apply it to the attribute. */
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }

        /* Get the pane character references resolved */
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        /* If we have a pane attribute, apply it to the attribute. */
        if (paneResolved != null) {
            // Pane is applied after the event handlers and before title. Each attribute is
            // independent, so the order only matters if evaluateExpression has side effects.
            attributes.setPane(evaluateExpression(paneResolved));
        }

        /* Get the title character references resolved */
        titleResolved = resolveCharacterReferences(title, titleResolved);
        /* If we have a title attribute, apply it to the attribute. */
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        /* Let the element process the element start event. */
        try {
            // The element decides how the body is handled. Only a result of 101 makes the
            // container buffer the body; any other value skips it, so a new result code from
            // elementStart would drop the label body.
            int result = element.elementStart(context, attributes);
            if (result == PROCESS_ELEMENT_BODY) {
                return BodyTag.EVAL_BODY_BUFFERED;
            } else {
                return Tag.SKIP_BODY;
            }
        } catch (PAPIException exception) {
            // Failures from the element's start event are rethrown as MarinerJspTagException to
            // fit the declared JspTagException.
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

            // Only a result of 102 continues the page. Every other value from elementEnd returns
            // SKIP_PAGE and ends output for the rest of the page.
            if (result == CONTINUE_PROCESSING) {
                return Tag.EVAL_PAGE;
            } else {
                return Tag.SKIP_PAGE;
            }
        } catch (PAPIException exception) {
            // Failures from the element's end event are wrapped the same way.
            throw new MarinerJspTagException(exception);
        }
    }

    // Javadoc omitted as it is inherited.
    protected void resetInternalState() {

        // All raw and resolved values, pane included, are cleared so that a reused instance starts
        // with no attributes. Any field left out here would be applied again on the next start
        // tag.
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

        pane = null;
        paneResolved = null;

        title = null;
        titleResolved = null;

        // Reset the element state.
        element.elementReset(context);

        // Get the tag base state reset.
        super.resetInternalState();
    }

    // Javadoc inherited from superclass.
    protected void resetAttributes() {

        ((BlockAttributes) attributes).reset();

        // Runs after the label attributes are cleared through their BlockAttributes type. Without
        // that clear, values from an earlier use would remain, because doMarinerStartTag only sets
        // non-null attributes.
        super.resetAttributes();
    }

    // Javadoc inherited from superclass.
    protected java.io.Writer getContentWriter()
            throws JspTagException {
        try {
            // The content writer is taken from the element using the current attributes. A
            // PAPIException is wrapped to match the declared JspTagException.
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
            // The direct writer is obtained like the content writer, with the same wrapping of
            // PAPIException.
            return ((AbstractElement) element).
                    getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
