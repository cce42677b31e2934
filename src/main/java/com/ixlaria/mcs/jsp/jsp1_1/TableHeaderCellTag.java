package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.TableHeaderCellAttributes;
import com.ixlaria.mcs.papi.TableHeaderCellElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Provides the JSP 1.1 tag implementation of the tableheadercell
 * element. See the tag library descriptor for further details.
 *
 */
public final class TableHeaderCellTag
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
            new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_1.TableHeaderCellTag");

    /**
     * The tag's attributes.
     */
    private TableHeaderCellAttributes attributes;

    /**
     * The tag's element.
     */
    private TableHeaderCellElement element;

    /**
     * The 'align' attribute of this tag.
     */
    private String align;

    /**
     * The resolved 'align' attribute of this tag.
     */
    private String alignResolved;

    /**
     * The 'bgColor' attribute of this tag.
     */
    private String bgColor;

    /**
     * The resolved 'bgColor' attribute of this tag.
     */
    private String bgColorResolved;

    /**
     * The 'styleClass' attribute of this tag.
     */
    private String styleClass;

    /**
     * The resolved 'styleClass' attribute of this tag.
     */
    private String styleClassResolved;

    /**
     * The 'colSpan' attribute of this tag.
     */
    private String colSpan;

    /**
     * The resolved 'colSpan' attribute of this tag.
     */
    private String colSpanResolved;

    /**
     * The 'expr' attribute of this tag.
     */
    private String expr;

    /**
     * The resolved 'expr' attribute of this tag.
     */
    private String exprResolved;

    /**
     * The 'height' attribute of this tag.
     */
    private String height;

    /**
     * The resolved 'height' attribute of this tag.
     */
    private String heightResolved;

    /**
     * The 'id' attribute of this tag.
     */
    private String id;

    /**
     * The resolved 'id' attribute of this tag.
     */
    private String idResolved;

    /**
     * The 'noWrap' attribute of this tag.
     */
    private String noWrap;

    /**
     * The resolved 'noWrap' attribute of this tag.
     */
    private String noWrapResolved;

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
     * The 'rowSpan' attribute of this tag.
     */
    private String rowSpan;

    /**
     * The resolved 'rowSpan' attribute of this tag.
     */
    private String rowSpanResolved;

    /**
     * The 'title' attribute of this tag.
     */
    private String title;

    /**
     * The resolved 'title' attribute of this tag.
     */
    private String titleResolved;

    /**
     * The 'valign' attribute of this tag.
     */
    private String valign;

    /**
     * The resolved 'valign' attribute of this tag.
     */
    private String valignResolved;

    /**
     * The 'width' attribute of this tag.
     */
    private String width;

    /**
     * The resolved 'width' attribute of this tag.
     */
    private String widthResolved;

    /**
     * Initializes the state of this tag.
     */
    public TableHeaderCellTag() {
        // Pass control to the parent class.
        super(true);

        // Instantiate the tag's attributes.
        attributes = new TableHeaderCellAttributes();

        // Instantiate the tag's element.
        element = new TableHeaderCellElement();
    }

    /**
     * @see #align
     */
    public void setAlign(String align) {
        // The raw value is stored as given. Resolution and evaluation wait until
        // doMarinerStartTag, so the setter order chosen by the container does not matter.
        this.align = align;
        // The cleared resolved field is what makes the next start tag resolve this new raw value,
        // since the old resolved value is passed back into resolveCharacterReferences.
        alignResolved = null;
    }

    /**
     * @see #bgColor
     */
    public void setBgColor(String bgColor) {
        // bgColor is stored as a plain string. No colour format is checked in this tag.
        this.bgColor = bgColor;
        bgColorResolved = null;
    }

    /**
     * @see #styleClass
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        styleClassResolved = null;
    }

    /**
     * @see #colSpan
     */
    public void setColSpan(String colSpan) {
        // colSpan is a string here and is never parsed to a number by this tag. A non-numeric
        // value is handed on unchecked.
        this.colSpan = colSpan;
        colSpanResolved = null;
    }

    /**
     * @see #expr
     */
    public void setExpr(String expr) {
        this.expr = expr;
        exprResolved = null;
    }

    /**
     * @see #height
     */
    public void setHeight(String height) {
        // height, like width, stays a string all the way to the attributes object.
        this.height = height;
        heightResolved = null;
    }

    /**
     * @see #id
     */
    public void setId(String id) {
        this.id = id;
        idResolved = null;
    }

    /**
     * @see #noWrap
     */
    public void setNoWrap(String noWrap) {
        // noWrap is taken as a string, not a boolean. Whatever text evaluation yields is passed on
        // as it is.
        this.noWrap = noWrap;
        noWrapResolved = null;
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
     * @see #rowSpan
     */
    public void setRowSpan(String rowSpan) {
        // rowSpan follows the same rule as colSpan: it is kept as text and not range-checked here.
        this.rowSpan = rowSpan;
        rowSpanResolved = null;
    }

    /**
     * @see #title
     */
    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    /**
     * @see #valign
     */
    public void setValign(String valign) {
        // valign pairs with valignResolved exactly as the other attributes do. Only the attribute
        // setter name differs.
        this.valign = valign;
        valignResolved = null;
    }

    /**
     * @see #width
     */
    public void setWidth(String width) {
        this.width = width;
        widthResolved = null;
    }

    /**
     * @see MarinerBodyTagSupport#doMarinerStartTag
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Set the value of the 'align' attribute to the resolved value.
        alignResolved = 
                resolveCharacterReferences(align, alignResolved);
            
        // When the page leaves align out, the resolved value is null and setAlign is never called.
        // The attributes object keeps its value from the last reset.
        if (alignResolved != null) {
            // Resolution runs first and evaluation works on its result, so the order of the two
            // calls matters.
            attributes.setAlign(evaluateExpression(
                    alignResolved));
        }

        // Set the value of the 'bgColor' attribute to the resolved value.
        bgColorResolved = 
                resolveCharacterReferences(bgColor, bgColorResolved);
            
        if (bgColorResolved != null) {
            attributes.setBgColor(evaluateExpression(
                    bgColorResolved));
        }

        // Set the value of the 'styleClass' attribute to the resolved value.
        styleClassResolved = 
                resolveCharacterReferences(styleClass, styleClassResolved);
            
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(
                    styleClassResolved));
        }

        // Set the value of the 'colSpan' attribute to the resolved value.
        colSpanResolved = 
                resolveCharacterReferences(colSpan, colSpanResolved);
            
        if (colSpanResolved != null) {
            // colSpan reaches the attributes object as an evaluated string. Turning it into a
            // number, or rejecting it, happens outside this class.
            attributes.setColSpan(evaluateExpression(
                    colSpanResolved));
        }

        // Set the value of the 'expr' attribute to the resolved value.
        exprResolved = 
                resolveCharacterReferences(expr, exprResolved);
            
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(
                    exprResolved));
        }

        // Set the value of the 'height' attribute to the resolved value.
        heightResolved = 
                resolveCharacterReferences(height, heightResolved);
            
        if (heightResolved != null) {
            attributes.setHeight(evaluateExpression(
                    heightResolved));
        }

        // Set the value of the 'id' attribute to the resolved value.
        idResolved = 
                resolveCharacterReferences(id, idResolved);
            
        if (idResolved != null) {
            attributes.setId(evaluateExpression(
                    idResolved));
        }

        // Set the value of the 'noWrap' attribute to the resolved value.
        noWrapResolved = 
                resolveCharacterReferences(noWrap, noWrapResolved);
            
        if (noWrapResolved != null) {
            // noWrap is evaluated like any other text attribute, so its value depends only on the
            // string the expression produces.
            attributes.setNoWrap(evaluateExpression(
                    noWrapResolved));
        }

        // Set the value of the 'onclick' attribute to the resolved value.
        onclickResolved = 
                resolveCharacterReferences(onclick, onclickResolved);
            
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(
                    onclickResolved));
        }

        // Set the value of the 'ondblclick' attribute to the resolved value.
        ondblclickResolved = 
                resolveCharacterReferences(ondblclick, ondblclickResolved);
            
        if (ondblclickResolved != null) {
            // ondblclick is stored through setOnDoubleClick. The tag attribute name and the setter
            // name differ and must be kept mapped.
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
            attributes.setPane(evaluateExpression(
                    paneResolved));
        }

        // Set the value of the 'rowSpan' attribute to the resolved value.
        rowSpanResolved = 
                resolveCharacterReferences(rowSpan, rowSpanResolved);
            
        if (rowSpanResolved != null) {
            // rowSpan is passed on as text, as colSpan is above.
            attributes.setRowSpan(evaluateExpression(
                    rowSpanResolved));
        }

        // Set the value of the 'title' attribute to the resolved value.
        titleResolved = 
                resolveCharacterReferences(title, titleResolved);
            
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(
                    titleResolved));
        }

        // Set the value of the 'valign' attribute to the resolved value.
        valignResolved = 
                resolveCharacterReferences(valign, valignResolved);
            
        if (valignResolved != null) {
            // valign is stored through setVAlign, whose capitalisation differs from the tag
            // attribute name.
            attributes.setVAlign(evaluateExpression(
                    valignResolved));
        }

        // Set the value of the 'width' attribute to the resolved value.
        widthResolved = 
                resolveCharacterReferences(width, widthResolved);
            
        if (widthResolved != null) {
            // width is the last attribute set. All of them must be on the attributes object before
            // elementStart is called below.
            attributes.setWidth(evaluateExpression(
                    widthResolved));
        }

        // Invoke the start processing on the element; 101 means the body
        // is to be processed (buffered), otherwise it is skipped.
        try {
            // elementStart sees only what was set above. An attribute added later in this method
            // would miss start processing.
            int result = element.elementStart(context, attributes);
            if (result == 101) {
                // 2 is BodyTag.EVAL_BODY_TAG in JSP 1.1, so the body is buffered. For example, a
                // result of 101 gives 2.
                return 2;
            } else {
                // 0 is Tag.SKIP_BODY, returned for every result other than 101.
                return 0;
            }

        } catch (PAPIException e) {
            // The PAPIException is wrapped so the container receives a JspTagException, the
            // checked type this method declares.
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
            // The attributes passed here are the ones filled at start tag. Nothing in between
            // changes them in this class.
            int result = element.elementEnd(context, attributes);
            if (result == 102) {
                // 6 is Tag.EVAL_PAGE, so the rest of the page is evaluated.
                return 6;
            } else {
                // 5 is Tag.SKIP_PAGE, returned for every result other than 102.
                return 5;
            }
        } catch (PAPIException e) {
            // Same wrapping as at start tag, so element failures surface as JspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * @see MarinerBodyTagSupport#resetInternalState
     */
    protected void resetInternalState() {
        // Uninitialize the attribute fields.
        align = null;
        // Every raw field and its resolved partner are cleared together. A resolved value left
        // behind would be fed back into resolveCharacterReferences on reuse of this instance.
        alignResolved = null;
        bgColor = null;
        bgColorResolved = null;
        styleClass = null;
        styleClassResolved = null;
        colSpan = null;
        colSpanResolved = null;
        expr = null;
        exprResolved = null;
        height = null;
        heightResolved = null;
        id = null;
        idResolved = null;
        noWrap = null;
        noWrapResolved = null;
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
        rowSpan = null;
        rowSpanResolved = null;
        title = null;
        titleResolved = null;
        valign = null;
        valignResolved = null;
        width = null;
        widthResolved = null;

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
            // The content writer is taken from the element with the current attributes. This tag
            // writes nothing itself.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            // Wrapped so that only JspTagException leaves this method.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * @see MarinerBodyTagSupport#getDirectWriter
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // The direct writer also comes from the element. How it differs from the content
            // writer is decided there.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            // Wrapped so that element failures reach the container as a JspTagException.
            throw new MarinerJspTagException(e);
        }
    }
}
