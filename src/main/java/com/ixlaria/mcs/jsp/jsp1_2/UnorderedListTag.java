package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.UnorderedListAttributes;
import com.ixlaria.mcs.papi.UnorderedListElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * JSP tag that creates an unordered list.
 */
public final class UnorderedListTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Copyright mark.
     */
    private static String mark =
            "(c) Example Software 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(UnorderedListTag.class);

    /**
     * The attributes that we use when we work with PAPI.
     */
    private UnorderedListAttributes attributes;

    /**
     * The PAPI element that we use.
     */
    private UnorderedListElement element;

    /**
     * The value of the <code>styleClass</code> attribute.
     */
    private String styleClass;

    /**
     * The resolved value of the <code>styleClass</code> attribute.
     */
    private String styleClassResolved;

    /**
     * The value of the <code>expr</code> attribute.
     */
    private String expr;

    /**
     * The resolved value of the <code>expr</code> attribute.
     */
    private String exprResolved;

    /**
     * The value of the <code>id</code> attribute.
     */
    private String id;

    /**
     * The resolved value of the <code>id</code> attribute.
     */
    private String idResolved;

    /**
     * The value of the <code>onclick</code> attribute.
     */
    private String onclick;

    /**
     * The resolved value of the <code>onclick</code> attribute.
     */
    private String onclickResolved;

    /**
     * The value of the <code>ondblclick</code> attribute.
     */
    private String ondblclick;

    /**
     * The resolved value of the <code>ondblclick</code> attribute.
     */
    private String ondblclickResolved;

    /**
     * The value of the <code>onkeydown</code> attribute.
     */
    private String onkeydown;

    /**
     * The resolved value of the <code>onkeydown</code> attribute.
     */
    private String onkeydownResolved;

    /**
     * The value of the <code>onkeypress</code> attribute.
     */
    private String onkeypress;

    /**
     * The resolved value of the <code>onkeypress</code> attribute.
     */
    private String onkeypressResolved;

    /**
     * The value of the <code>onkeyup</code> attribute.
     */
    private String onkeyup;

    /**
     * The resolved value of the <code>onkeyup</code> attribute.
     */
    private String onkeyupResolved;

    /**
     * The value of the <code>onmousedown</code> attribute.
     */
    private String onmousedown;

    /**
     * The resolved value of the <code>onmousedown</code> attribute.
     */
    private String onmousedownResolved;

    /**
     * The value of the <code>onmousemove</code> attribute.
     */
    private String onmousemove;

    /**
     * The resolved value of the <code>onmousemove</code> attribute.
     */
    private String onmousemoveResolved;

    /**
     * The value of the <code>onmouseout</code> attribute.
     */
    private String onmouseout;

    /**
     * The resolved value of the <code>onmouseout</code> attribute.
     */
    private String onmouseoutResolved;

    /**
     * The value of the <code>onmouseover</code> attribute.
     */
    private String onmouseover;

    /**
     * The resolved value of the <code>onmouseover</code> attribute.
     */
    private String onmouseoverResolved;

    /**
     * The value of the <code>onmouseup</code> attribute.
     */
    private String onmouseup;

    /**
     * The resolved value of the <code>onmouseup</code> attribute.
     */
    private String onmouseupResolved;

    /**
     * The value of the <code>pane</code> attribute.
     */
    private String pane;

    /**
     * The resolved value of the <code>pane</code> attribute.
     */
    private String paneResolved;

    /**
     * The value of the <code>title</code> attribute.
     */
    private String title;

    /**
     * The resolved value of the <code>title</code> attribute.
     */
    private String titleResolved;

    /**
     * The value of the <code>type</code> attribute.
     */
    private String type;

    /**
     * The resolved value of the <code>type</code> attribute.
     */
    private String typeResolved;


    /**
     * Initialize the tag for subsequent use.
     */
    public UnorderedListTag() {
        // The boolean goes to MarinerBodyTagSupport unchanged; this tag passes false, while the
        // underline tag passes true, and the superclass alone decides what it controls.
        super(false);

        // The attributes and element are created once per tag instance and reused on every use of
        // the tag. They are cleared between uses by resetAttributes and resetInternalState rather
        // than replaced.
        attributes = new UnorderedListAttributes();
        element = new UnorderedListElement();
    }

    /**
     * Set the value of the <code>styleClass</code> attribute.
     *
     * @param styleClass the value of the <code>styleClass</code> attribute.
     */
    public void setStyleClass(String styleClass) {
        // Setting a new raw value drops the cached resolved value. The next start tag then passes
        // null to resolveCharacterReferences, not a form worked out from an earlier value.
        this.styleClass = styleClass;
        styleClassResolved = null;
    }

    /**
     * Set the value of the <code>expr</code> attribute.
     *
     * @param expr the value of the <code>expr</code> attribute.
     */
    public void setExpr(String expr) {
        // Same rule as setStyleClass: a new raw value discards the cached resolved value.
        this.expr = expr;
        exprResolved = null;
    }

    /**
     * Set the value of the <code>id</code> attribute.
     *
     * @param id the value of the <code>id</code> attribute.
     */
    public void setId(String id) {
        this.id = id;
        idResolved = null;
    }

    /**
     * Set the value of the <code>onclick</code> attribute.
     *
     * @param onclick the value of the <code>onclick</code> attribute.
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        onclickResolved = null;
    }

    /**
     * Set the value of the <code>ondblclick</code> attribute.
     *
     * @param ondblclick the value of the <code>ondblclick</code> attribute.
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }

    /**
     * Set the value of the <code>onkeydown</code> attribute.
     *
     * @param onkeydown the value of the <code>onkeydown</code> attribute.
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }

    /**
     * Set the value of the <code>onkeypress</code> attribute.
     *
     * @param onkeypress the value of the <code>onkeypress</code> attribute.
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }

    /**
     * Set the value of the <code>onkeyup</code> attribute.
     *
     * @param onkeyup the value of the <code>onkeyup</code> attribute.
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }

    /**
     * Set the value of the <code>onmousedown</code> attribute.
     *
     * @param onmousedown the value of the <code>onmousedown</code> attribute.
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }

    /**
     * Set the value of the <code>onmousemove</code> attribute.
     *
     * @param onmousemove the value of the <code>onmousemove</code> attribute.
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }

    /**
     * Set the value of the <code>onmouseout</code> attribute.
     *
     * @param onmouseout the value of the <code>onmouseout</code> attribute.
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }

    /**
     * Set the value of the <code>onmouseover</code> attribute.
     *
     * @param onmouseover the value of the <code>onmouseover</code> attribute.
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }

    /**
     * Set the value of the <code>onmouseup</code> attribute.
     *
     * @param onmouseup the value of the <code>onmouseup</code> attribute.
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }

    /**
     * Set the value of the <code>pane</code> attribute.
     *
     * @param pane the value of the <code>pane</code> attribute.
     */
    public void setPane(String pane) {
        // pane follows the same rule as the other setters; its resolved value must be cleared with
        // each new raw value.
        this.pane = pane;
        paneResolved = null;
    }

    /**
     * Set the value of the <code>title</code> attribute.
     *
     * @param title the value of the <code>title</code> attribute.
     */
    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    /**
     * Set the value of the <code>type</code> attribute.
     *
     * @param type the value of the <code>type</code> attribute.
     */
    public void setType(String type) {
        // type follows the same rule as the other setters; its resolved value must be cleared with
        // each new raw value.
        this.type = type;
        typeResolved = null;
    }


    /**
     * Resolves and evaluates the attributes of this tag and then starts
     * the PAPI element.
     *
     * @return BodyTag.EVAL_BODY_BUFFERED if the element asks for its body
     * to be processed, otherwise Tag.SKIP_BODY
     * @throws JspTagException if the PAPI element fails
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Ensure that any expression in the styleClass attribute is
        // evaluated, if necessary.
        styleClassResolved =
                resolveCharacterReferences(styleClass, styleClassResolved);
        // A null resolved value leaves this attribute in attributes untouched. Only non-null
        // values are evaluated and stored, so an attribute is never set to null here.
        if (styleClassResolved != null) {
            // evaluateExpression runs on every start tag, even when the resolved form was reused
            // from an earlier use, so an expression is evaluated again each time.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        // Ensure that any expression in the expr attribute is
        // evaluated, if necessary.
        exprResolved =
                resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        // Ensure that any expression in the id attribute is
        // evaluated, if necessary.
        idResolved =
                resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        // Ensure that any expression in the onclick attribute is
        // evaluated, if necessary.
        onclickResolved =
                resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        // Ensure that any expression in the ondblclick attribute is
        // evaluated, if necessary.
        ondblclickResolved =
                resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }

        // Ensure that any expression in the onkeydown attribute is
        // evaluated, if necessary.
        onkeydownResolved =
                resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }

        // Ensure that any expression in the onkeypress attribute is
        // evaluated, if necessary.
        onkeypressResolved =
                resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }

        // Ensure that any expression in the onkeyup attribute is
        // evaluated, if necessary.
        onkeyupResolved =
                resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }

        // Ensure that any expression in the onmousedown attribute is
        // evaluated, if necessary.
        onmousedownResolved =
                resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }

        // Ensure that any expression in the onmousemove attribute is
        // evaluated, if necessary.
        onmousemoveResolved =
                resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }

        // Ensure that any expression in the onmouseout attribute is
        // evaluated, if necessary.
        onmouseoutResolved =
                resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }

        // Ensure that any expression in the onmouseover attribute is
        // evaluated, if necessary.
        onmouseoverResolved =
                resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }

        // Ensure that any expression in the onmouseup attribute is
        // evaluated, if necessary.
        onmouseupResolved =
                resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }

        // Ensure that any expression in the pane attribute is
        // evaluated, if necessary.
        paneResolved =
                resolveCharacterReferences(pane, paneResolved);
        // pane is stored only when it resolves to non-null, like every other attribute, so an
        // unset pane keeps whatever attributes.reset() left.
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }

        // Ensure that any expression in the title attribute is
        // evaluated, if necessary.
        titleResolved =
                resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // Ensure that any expression in the type attribute is
        // evaluated, if necessary.
        typeResolved =
                resolveCharacterReferences(type, typeResolved);
        // type is the last attribute stored; any attribute added to this tag must also be set
        // before elementStart below.
        if (typeResolved != null) {
            attributes.setType(evaluateExpression(typeResolved));
        }

        // Every attribute above must be stored before elementStart, which is handed this same
        // attributes object. Moving any block below this call would leave elementStart seeing the
        // older value.
        try {
            int result = element.elementStart(context, attributes);
            // 101 is the element's request to process its body.
            if (result == PROCESS_ELEMENT_BODY) {
                return BodyTag.EVAL_BODY_BUFFERED;
            }
        } catch (PAPIException e) {
            // Wrapping carries the PAPIException inside the tag exception, since this method may
            // only throw JspTagException.
            throw new MarinerJspTagException(e);
        }

        // Reached for any result other than 101, for example 0, so the body is skipped unless the
        // element asks for it.
        return Tag.SKIP_BODY;
    }

    /**
     * Ends the PAPI element.
     *
     * @return Tag.EVAL_PAGE if the element asks for the rest of the page
     * to be processed, otherwise Tag.SKIP_PAGE
     * @throws JspTagException if the PAPI element fails
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        try {
            // The same attributes object given to elementStart is passed here, so the end sees the
            // values stored at the start.
            int result = element.elementEnd(context, attributes);
            // 102 is the element's request to continue with the page.
            if (result != CONTINUE_PROCESSING) {
                // Any result other than 102 stops the rest of the page; for example, 0 gives
                // SKIP_PAGE.
                return Tag.SKIP_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }

        // Only reached when elementEnd returned 102.
        return Tag.EVAL_PAGE;
    }

    /**
     * Clears both the raw and the resolved value of every attribute, including pane and type, so a
     * reused tag instance carries nothing from its last use. Any new attribute field needs its
     * pair cleared here too. The element is reset before the superclass reset runs.
     */
    protected void resetInternalState() {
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
        type = null;
        typeResolved = null;
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * doMarinerStartTag never stores null values. Without this reset, an attribute such as pane
     * stored on one use would stay in attributes for a later use that leaves it unset.
     */
    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Used to get the <code>Writer</code> for writing the textual content
     * of this tag's body.
     *
     * @throws JspTagException if the PAPI element fails
     */
    protected Writer getContentWriter()
            throws JspTagException {
        // Uses the same context and attributes as elementStart, so the writer follows the
        // attributes stored at the start tag.
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Used to get the <code>Writer</code> for writing content directly
     * to the response.
     *
     * @throws JspTagException if the PAPI element fails
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        // Uses the same context and attributes as elementStart and getContentWriter.
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
