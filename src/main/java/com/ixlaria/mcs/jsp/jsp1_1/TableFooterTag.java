package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.TableFooterAttributes;
import com.ixlaria.mcs.papi.TableFooterElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Provides the JSP 1.1 tag implementation of the tablefooter element. See
 * the tag library descriptor for further details.
 *
 */
public final class TableFooterTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Copyright strings.
     */
    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_1.TableFooterTag");

    /**
     * The tag's attributes.
     */
    private TableFooterAttributes attributes;

    /**
     * The tag's element.
     */
    private TableFooterElement element;

    /**
     * The 'align' attribute of this tag.
     */
    private String align;

    /**
     * The resolved 'align' attribute of this tag.
     */
    private String alignResolved;

    /**
     * The 'styleClass' attribute of this tag.
     */
    private String styleClass;

    /**
     * The resolved 'styleClass' attribute of this tag.
     */
    private String styleClassResolved;

    /**
     * The 'expr' attribute of this tag.
     */
    private String expr;

    /**
     * The resolved 'expr' attribute of this tag.
     */
    private String exprResolved;

    /**
     * The 'id' attribute of this tag.
     */
    private String id;

    /**
     * The resolved 'id' attribute of this tag.
     */
    private String idResolved;

    /**
     * The 'onclick' attribute of this tag.
     */
    private String onclick;

    /**
     * The resolved 'onclick' attribute of this tag.
     */
    private String onclickResolved;

    /**
     * The 'ondblclick' attribute of this tag.
     */
    private String ondblclick;

    /**
     * The resolved 'ondblclick' attribute of this tag.
     */
    private String ondblclickResolved;

    /**
     * The 'onkeydown' attribute of this tag.
     */
    private String onkeydown;

    /**
     * The resolved 'onkeydown' attribute of this tag.
     */
    private String onkeydownResolved;

    /**
     * The 'onkeypress' attribute of this tag.
     */
    private String onkeypress;

    /**
     * The resolved 'onkeypress' attribute of this tag.
     */
    private String onkeypressResolved;

    /**
     * The 'onkeyup' attribute of this tag.
     */
    private String onkeyup;

    /**
     * The resolved 'onkeyup' attribute of this tag.
     */
    private String onkeyupResolved;

    /**
     * The 'onmousedown' attribute of this tag.
     */
    private String onmousedown;

    /**
     * The resolved 'onmousedown' attribute of this tag.
     */
    private String onmousedownResolved;

    /**
     * The 'onmousemove' attribute of this tag.
     */
    private String onmousemove;

    /**
     * The resolved 'onmousemove' attribute of this tag.
     */
    private String onmousemoveResolved;

    /**
     * The 'onmouseout' attribute of this tag.
     */
    private String onmouseout;

    /**
     * The resolved 'onmouseout' attribute of this tag.
     */
    private String onmouseoutResolved;

    /**
     * The 'onmouseover' attribute of this tag.
     */
    private String onmouseover;

    /**
     * The resolved 'onmouseover' attribute of this tag.
     */
    private String onmouseoverResolved;

    /**
     * The 'onmouseup' attribute of this tag.
     */
    private String onmouseup;

    /**
     * The resolved 'onmouseup' attribute of this tag.
     */
    private String onmouseupResolved;

    /**
     * The 'pane' attribute of this tag.
     */
    private String pane;

    /**
     * The resolved 'pane' attribute of this tag.
     */
    private String paneResolved;

    /**
     * The 'title' attribute of this tag.
     */
    private String title;

    /**
     * The resolved 'title' attribute of this tag.
     */
    private String titleResolved;

    /**
     * Initializes the state of this tag.
     */
    public TableFooterTag() {
        // Pass control to the parent class.
        super(false);

        // Instantiate the tag's attributes.
        attributes = new TableFooterAttributes();

        // Instantiate the tag's element.
        element = new TableFooterElement();
    }

    /**
     * @see #align
     */
    public void setAlign(String align) {
        // The raw value is kept apart from its resolved form, so character references are only
        // worked out in doMarinerStartTag and not when the container calls the setter.
        this.align = align;
        // The resolved field is passed back into resolveCharacterReferences on the next start tag.
        // It is cleared here so that a value resolved from the previous raw string cannot outlive
        // a new one.
        alignResolved = null;
    }

    /**
     * @see #styleClass
     */
    public void setStyleClass(String styleClass) {
        // Every setter follows the same pairing as align: it stores the raw string and drops the
        // resolved form together. Any new attribute needs both steps to stay in step.
        this.styleClass = styleClass;
        styleClassResolved = null;
    }

    /**
     * @see #expr
     */
    public void setExpr(String expr) {
        // expr goes through the same resolve-then-evaluate path as the plain attributes. Nothing
        // here treats it specially.
        this.expr = expr;
        exprResolved = null;
    }

    /**
     * @see #id
     */
    public void setId(String id) {
        this.id = id;
        idResolved = null;
    }

    /**
     * @see #onclick
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        onclickResolved = null;
    }

    /**
     * @see #ondblclick
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }

    /**
     * @see #onkeydown
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }

    /**
     * @see #onkeypress
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }

    /**
     * @see #onkeyup
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }

    /**
     * @see #onmousedown
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }

    /**
     * @see #onmousemove
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }

    /**
     * @see #onmouseout
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }

    /**
     * @see #onmouseover
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }

    /**
     * @see #onmouseup
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }

    /**
     * @see #pane
     */
    public void setPane(String pane) {
        this.pane = pane;
        paneResolved = null;
    }

    /**
     * @see #title
     */
    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    /**
     * @see MarinerBodyTagSupport#doMarinerStartTag
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Set the value of the 'align' attribute to the resolved value.
        alignResolved = 
                resolveCharacterReferences(align, alignResolved);
            
        // A null result leaves the attributes object untouched. An attribute the page omits keeps
        // whatever attributes.reset() last left, rather than being set to null.
        if (alignResolved != null) {
            // Evaluation is given the resolved string and never the raw one, so the two calls must
            // stay in this order.
            attributes.setAlign(evaluateExpression(
                    alignResolved));
        }

        // Set the value of the 'styleClass' attribute to the resolved value.
        styleClassResolved = 
                resolveCharacterReferences(styleClass, styleClassResolved);
            
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(
                    styleClassResolved));
        }

        // Set the value of the 'expr' attribute to the resolved value.
        exprResolved = 
                resolveCharacterReferences(expr, exprResolved);
            
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(
                    exprResolved));
        }

        // Set the value of the 'id' attribute to the resolved value.
        idResolved = 
                resolveCharacterReferences(id, idResolved);
            
        if (idResolved != null) {
            attributes.setId(evaluateExpression(
                    idResolved));
        }

        // Set the value of the 'onclick' attribute to the resolved value.
        onclickResolved = 
                resolveCharacterReferences(onclick, onclickResolved);
            
        if (onclickResolved != null) {
            // The tag name and the attribute setter need not match. onclick feeds setOnClick here,
            // and the next attribute shows a wider gap.
            attributes.setOnClick(evaluateExpression(
                    onclickResolved));
        }

        // Set the value of the 'ondblclick' attribute to the resolved value.
        ondblclickResolved = 
                resolveCharacterReferences(ondblclick, ondblclickResolved);
            
        if (ondblclickResolved != null) {
            // ondblclick is stored through setOnDoubleClick. Renaming either side has to keep this
            // mapping.
            attributes.setOnDoubleClick(evaluateExpression(
                    ondblclickResolved));
        }

        // Set the value of the 'onkeydown' attribute to the resolved value.
        onkeydownResolved = 
                resolveCharacterReferences(onkeydown, onkeydownResolved);
            
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(
                    onkeydownResolved));
        }

        // Set the value of the 'onkeypress' attribute to the resolved value.
        onkeypressResolved = 
                resolveCharacterReferences(onkeypress, onkeypressResolved);
            
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(
                    onkeypressResolved));
        }

        // Set the value of the 'onkeyup' attribute to the resolved value.
        onkeyupResolved = 
                resolveCharacterReferences(onkeyup, onkeyupResolved);
            
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(
                    onkeyupResolved));
        }

        // Set the value of the 'onmousedown' attribute to the resolved value.
        onmousedownResolved = 
                resolveCharacterReferences(onmousedown, onmousedownResolved);
            
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(
                    onmousedownResolved));
        }

        // Set the value of the 'onmousemove' attribute to the resolved value.
        onmousemoveResolved = 
                resolveCharacterReferences(onmousemove, onmousemoveResolved);
            
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(
                    onmousemoveResolved));
        }

        // Set the value of the 'onmouseout' attribute to the resolved value.
        onmouseoutResolved = 
                resolveCharacterReferences(onmouseout, onmouseoutResolved);
            
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(
                    onmouseoutResolved));
        }

        // Set the value of the 'onmouseover' attribute to the resolved value.
        onmouseoverResolved = 
                resolveCharacterReferences(onmouseover, onmouseoverResolved);
            
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(
                    onmouseoverResolved));
        }

        // Set the value of the 'onmouseup' attribute to the resolved value.
        onmouseupResolved = 
                resolveCharacterReferences(onmouseup, onmouseupResolved);
            
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(
                    onmouseupResolved));
        }

        // Set the value of the 'pane' attribute to the resolved value.
        paneResolved = 
                resolveCharacterReferences(pane, paneResolved);
            
        if (paneResolved != null) {
            // pane is passed on as evaluated text. This tag does not check that it names anything.
            attributes.setPane(evaluateExpression(
                    paneResolved));
        }

        // Set the value of the 'title' attribute to the resolved value.
        titleResolved = 
                resolveCharacterReferences(title, titleResolved);
            
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(
                    titleResolved));
        }

        // Invoke the start processing on the element; 101 means the body
        // is to be processed (buffered), otherwise it is skipped.
        try {
            // elementStart receives the attributes filled in above, so every attribute has to be
            // set before this call to reach start processing.
            int result = element.elementStart(context, attributes);
            if (result == 101) {
                // 2 is the JSP 1.1 BodyTag.EVAL_BODY_TAG value, which makes the container buffer
                // the body. For example, a result of 101 yields 2.
                return 2;
            } else {
                // 0 is Tag.SKIP_BODY. Any result other than 101 skips the body, not just one
                // chosen value.
                return 0;
            }

        } catch (PAPIException e) {
            // The PAPIException is wrapped so the failure reaches the container as a
            // JspTagException, the only checked type this method declares.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * @see MarinerBodyTagSupport#doMarinerEndTag
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        // Invoke the end processing on the element; 102 means the rest of
        // the page is to be evaluated, otherwise it is skipped.
        try {
            // End processing gets the same attributes object that start processing filled, so it
            // sees the values set in doMarinerStartTag.
            int result = element.elementEnd(context, attributes);
            if (result == 102) {
                // 6 is Tag.EVAL_PAGE: the container goes on with the rest of the page.
                return 6;
            } else {
                // 5 is Tag.SKIP_PAGE. Any result other than 102 stops the rest of the page from
                // being evaluated.
                return 5;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * @see MarinerBodyTagSupport#resetInternalState
     */
    protected void resetInternalState() {
        // Uninitialize the attribute fields.
        align = null;
        // Raw and resolved fields are both cleared. A left-over resolved value would otherwise be
        // handed back to resolveCharacterReferences when this instance runs again.
        alignResolved = null;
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

        // Reset the element.
        element.elementReset(context);

        // Reset the internal state of the parent tag.
        super.resetInternalState();
    }

    /**
     * @see MarinerBodyTagSupport#resetAttributes
     */
    protected void resetAttributes() {
        // Reset the attributes.
        attributes.reset();

        // Reset the attributes of the parent tag.
        super.resetAttributes();
    }

    /**
     * @see MarinerBodyTagSupport#getContentWriter
     */
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // The element is given the attributes filled in by doMarinerStartTag. This class does
            // no writing of its own.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            // Wrapped for the same reason as in the start and end tags: only JspTagException may
            // leave this method.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * @see MarinerBodyTagSupport#getDirectWriter
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // The direct writer comes from the same element and attributes. How it differs from
            // the content writer is left to the element.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
