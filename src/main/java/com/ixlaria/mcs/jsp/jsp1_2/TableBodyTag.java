package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.TableBodyAttributes;
import com.ixlaria.mcs.papi.TableBodyElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Tag for the TableBody element.
 */
public final class TableBodyTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Copyright notice string.
     */
    private static String mark = "(c) Acme Widget Corp 2001. " +
            "All Rights Reserved.";

    /**
     * The logger used in this class.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(TableBodyTag.class);

    /**
     * The papi attributes object associated with this tag.
     */
    private TableBodyAttributes attributes;

    /**
     * The papi element object associated with this tag.
     */
    private TableBodyElement element;

    // attribute definitions
    private String styleClass;
    /**
     * Every attribute has a raw value and a Resolved field holding that value after
     * character-reference resolution. Both are handed back to resolveCharacterReferences on each
     * start tag, so the setters and resetInternalState must clear them together.
     */
    private String styleClassResolved;
    private String expr;
    private String exprResolved;
    private String id;
    private String idResolved;
    private String keepTogether;
    private String keepTogetherResolved;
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
    private String pane;
    private String paneResolved;
    private String title;
    private String titleResolved;

    /**
     * Initialize the tbody element.
     */
    public TableBodyTag() {
        super(false);
        // Both objects live as long as the handler and are shared by every pooled use. Leftover
        // state therefore has to be cleared by resetInternalState and resetAttributes.
        attributes = new com.ixlaria.mcs.papi.TableBodyAttributes();
        element = new com.ixlaria.mcs.papi.TableBodyElement();
    }

    /** 
     * Set the value of the styleClass attribute.
     *
     * @param styleClass the value to be assigned to styleClass
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Nulling the resolved form forces the new raw value to be resolved afresh at the next
        // start tag. Otherwise the form derived from a previous value could be reused. All setters
        // in this class follow this rule.
        styleClassResolved = null;
    }

    /** 
     * Set the value of the expr attribute.
     *
     * @param expr the value to be assigned to expr
     */
    public void setExpr(String expr) {
        this.expr = expr;
        exprResolved = null;
    }

    /** 
     * Set the value of the id attribute.
     *
     * @param id the value to be assigned to id
     */
    public void setId(String id) {
        this.id = id;
        idResolved = null;
    }

    /** 
     * Set the value of the keepTogether attribute.
     *
     * @param keepTogether the value to be assigned to keepTogether
     */
    public void setKeepTogether(String keepTogether) {
        this.keepTogether = keepTogether;
        // keepTogether and pane are specific to the table body tag; they follow the same
        // set-and-clear rule as the shared attributes.
        keepTogetherResolved = null;
    }

    /** 
     * Set the value of the onclick attribute.
     *
     * @param onclick the value to be assigned to onclick
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        onclickResolved = null;
    }

    /** 
     * Set the value of the ondblclick attribute.
     *
     * @param ondblclick the value to be assigned to ondblclick
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }

    /** 
     * Set the value of the onkeydown attribute.
     *
     * @param onkeydown the value to be assigned to onkeydown
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }

    /** 
     * Set the value of the onkeypress attribute.
     *
     * @param onkeypress the value to be assigned to onkeypress
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }

    /** 
     * Set the value of the onkeyup attribute.
     *
     * @param onkeyup the value to be assigned to onkeyup
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }

    /** 
     * Set the value of the onmousedown attribute.
     *
     * @param onmousedown the value to be assigned to onmousedown
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }

    /** 
     * Set the value of the onmousemove attribute.
     *
     * @param onmousemove the value to be assigned to onmousemove
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }

    /** 
     * Set the value of the onmouseout attribute.
     *
     * @param onmouseout the value to be assigned to onmouseout
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }

    /** 
     * Set the value of the onmouseover attribute.
     *
     * @param onmouseover the value to be assigned to onmouseover
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }

    /** 
     * Set the value of the onmouseup attribute.
     *
     * @param onmouseup the value to be assigned to onmouseup
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }

    /** 
     * Set the value of the pane attribute.
     *
     * @param pane the value to be assigned to pane
     */
    public void setPane(String pane) {
        this.pane = pane;
        paneResolved = null;
    }

    /** 
     * Set the value of the title attribute.
     *
     * @param title the value to be assigned to title
     */
    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    // javadoc inherited
    protected int doMarinerStartTag () throws JspTagException {
        // For each attribute, character references are resolved before the result is evaluated as
        // an expression. Attributes that are still null are never passed on, so the PAPI
        // attributes object keeps its reset values for them.
        styleClassResolved =
                resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        exprResolved =
                resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        idResolved =
                resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        keepTogetherResolved =
                resolveCharacterReferences(keepTogether, keepTogetherResolved);
        if (keepTogetherResolved != null) {
            // keepTogether is passed through as the evaluated string; this tag does no parsing or
            // checking of it.
            attributes.setKeepTogether(
                                evaluateExpression(keepTogetherResolved));
        }

        onclickResolved =
                resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        ondblclickResolved =
                resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }

        onkeydownResolved =
                resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }

        onkeypressResolved =
                resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }

        onkeyupResolved =
                resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }

        onmousedownResolved =
                resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }

        onmousemoveResolved =
                resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }

        onmouseoutResolved =
                resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }

        onmouseoverResolved =
                resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }

        onmouseupResolved =
                resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }

        paneResolved =
                resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            // pane, like the other attributes, is only set when present. An absent pane leaves the
            // value left by attributes.reset().
            attributes.setPane(evaluateExpression(paneResolved));
        }

        titleResolved =
                resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // The body is evaluated, and buffered, only when elementStart returns 101. Every other
        // value skips the body.
        try {
            int result = element.elementStart(this.context, this.attributes);
            // 101: the element asks for its body to be processed
            if (result != PROCESS_ELEMENT_BODY) {
                return BodyTag.SKIP_BODY;
            }
            return BodyTag.EVAL_BODY_BUFFERED;
        } catch (PAPIException e) {
            // Wrapping satisfies the declared JspTagException while keeping the PAPI exception as
            // its cause.
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {
        try {
            int result = element.elementEnd(this.context, this.attributes);
            // 102: the element asks for the rest of the page to be processed
            if (result != CONTINUE_PROCESSING) {
                // Every result other than 102 tells the container to skip the remainder of the
                // page.
                return Tag.SKIP_PAGE;
            }
            return Tag.EVAL_PAGE;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Provided to enable tag handler pool reuse.
     * <p>These variables are set when known in the tag library descriptor,
     * variable will set properly before the tag handler's doStartTag(),
     * doInitBody(), doAfterBody(), and doEndTag() methods are called.</p>
     * <p>To comply with tag handler pool safety all internal state must be
     * reset prior to SUCCESSFUL completion of the doEndTag() method.</p>
     * <p>Individual implementations of this method must ensure the reset() is
     * called on the superclass.</p>
     */
    protected void resetInternalState() {
        // Raw and resolved values are both cleared. A pooled handler whose next use omits an
        // attribute must not keep the earlier value, including keepTogether and pane.
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        keepTogether = null;
        keepTogetherResolved = null;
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
        // The element is reset with the context still in place, before the superclass reset. The
        // superclass call must come last, as the method documentation above requires.
        element.elementReset(this.context);
        super.resetInternalState();
    }

    /**
     * Reset the attribute values back to their default state.
     */
    protected void resetAttributes() {
        // The start tag only sets attributes that are non-null, so this reset is what stops a
        // pooled handler from passing on attribute values set for a previous table body.
        attributes.reset();
        super.resetAttributes();
    }

    // javadoc inherited
    protected java.io.Writer getContentWriter() throws JspTagException {
        try {
            // Writer choice is left to the element, and a PAPI failure reaches the container as a
            // JSP tag exception.
            return element.getContentWriter (this.context, this.attributes) ;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected java.io.Writer getDirectWriter() throws JspTagException {
        try {
            // The direct writer also comes from the element, with the same exception wrapping as
            // the content writer.
            Writer writer = element.getDirectWriter (this.context, this.attributes) ;
            return writer ;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
