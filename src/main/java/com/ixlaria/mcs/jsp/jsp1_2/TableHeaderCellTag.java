package com.ixlaria.mcs.jsp.jsp1_2;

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
 * JSP tag for a table header cell that hands its work to a TableHeaderCellElement. It follows the
 * same resolve, evaluate and copy cycle as TableFooterTag, with extra cell attributes such as
 * bgColor, colSpan, height, noWrap, rowSpan, valign and width.
 */
public final class TableHeaderCellTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {
    
    // Class Variables
    
    /** 
     * The copyright statement.
     */
    private static String mark =
        "(c) Sample Software Co 2001. " +
        "All Rights Reserved.";
    /** 
     * The logger for this class.
     */
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_2.TableHeaderCellTag");
    
    // Instance Variables
    
    /** 
     * The attributes object.
     */
    private TableHeaderCellAttributes attributes =
            new TableHeaderCellAttributes();
    /** The element object. */
    private TableHeaderCellElement element =
            new TableHeaderCellElement();
    
    /** The raw value for attribute 'align'. */
    private String align;
    /** The resolved value for attribute 'align'. */
    private String alignResolved;
    
    /** The raw value for attribute 'bgColor'. */
    private String bgColor;
    /** The resolved value for attribute 'bgColor'. */
    private String bgColorResolved;
    
    /** The raw value for attribute 'styleClass'. */
    private String styleClass;
    /** The resolved value for attribute 'styleClass'. */
    private String styleClassResolved;
    
    /** The raw value for attribute 'colSpan'. */
    private String colSpan;
    /** The resolved value for attribute 'colSpan'. */
    private String colSpanResolved;
    
    /** The raw value for attribute 'expr'. */
    private String expr;
    /** The resolved value for attribute 'expr'. */
    private String exprResolved;
    
    /** The raw value for attribute 'height'. */
    private String height;
    /** The resolved value for attribute 'height'. */
    private String heightResolved;
    
    /** The raw value for attribute 'id'. */
    private String id;
    /** The resolved value for attribute 'id'. */
    private String idResolved;
    
    /** The raw value for attribute 'noWrap'. */
    private String noWrap;
    /** The resolved value for attribute 'noWrap'. */
    private String noWrapResolved;
    
    /** The raw value for attribute 'onclick'. */
    private String onclick;
    /** The resolved value for attribute 'onclick'. */
    private String onclickResolved;
    
    /** The raw value for attribute 'ondblclick'. */
    private String ondblclick;
    /** The resolved value for attribute 'ondblclick'. */
    private String ondblclickResolved;
    
    /** The raw value for attribute 'onkeydown'. */
    private String onkeydown;
    /** The resolved value for attribute 'onkeydown'. */
    private String onkeydownResolved;
    
    /** The raw value for attribute 'onkeypress'. */
    private String onkeypress;
    /** The resolved value for attribute 'onkeypress'. */
    private String onkeypressResolved;
    
    /** The raw value for attribute 'onkeyup'. */
    private String onkeyup;
    /** The resolved value for attribute 'onkeyup'. */
    private String onkeyupResolved;
    
    /** The raw value for attribute 'onmousedown'. */
    private String onmousedown;
    /** The resolved value for attribute 'onmousedown'. */
    private String onmousedownResolved;
    
    /** The raw value for attribute 'onmousemove'. */
    private String onmousemove;
    /** The resolved value for attribute 'onmousemove'. */
    private String onmousemoveResolved;
    
    /** The raw value for attribute 'onmouseout'. */
    private String onmouseout;
    /** The resolved value for attribute 'onmouseout'. */
    private String onmouseoutResolved;
    
    /** The raw value for attribute 'onmouseover'. */
    private String onmouseover;
    /** The resolved value for attribute 'onmouseover'. */
    private String onmouseoverResolved;
    
    /** The raw value for attribute 'onmouseup'. */
    private String onmouseup;
    /** The resolved value for attribute 'onmouseup'. */
    private String onmouseupResolved;
    
    /** The raw value for attribute 'pane'. */
    private String pane;
    /** The resolved value for attribute 'pane'. */
    private String paneResolved;
    
    /** The raw value for attribute 'rowSpan'. */
    private String rowSpan;
    /** The resolved value for attribute 'rowSpan'. */
    private String rowSpanResolved;
    
    /** The raw value for attribute 'title'. */
    private String title;
    /** The resolved value for attribute 'title'. */
    private String titleResolved;
    
    /** The raw value for attribute 'valign'. */
    private String valign;
    /** The resolved value for attribute 'valign'. */
    private String valignResolved;
    
    /** The raw value for attribute 'width'. */
    private String width;
    /** The resolved value for attribute 'width'. */
    private String widthResolved;
    
    /**
     * Default constructor.
     */
    public TableHeaderCellTag() {
        // This tag passes true to MarinerBodyTagSupport, unlike TableFooterTag, which passes
        // false.
        super(true);
    }
    
    // Javadoc inherited.
    public void setAlign(String align) {
        this.align = align;
        // The resolved copy is cleared so that a value worked out from an earlier raw string is
        // never passed back into resolveCharacterReferences. Every setter below keeps the same
        // pairing.
        this.alignResolved = null;
    }
    
    // Javadoc inherited.
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
        this.bgColorResolved = null;
    }
    
    // Javadoc inherited.
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }
    
    // Javadoc inherited.
    public void setColSpan(String colSpan) {
        this.colSpan = colSpan;
        this.colSpanResolved = null;
    }
    
    // Javadoc inherited.
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }
    
    // Javadoc inherited.
    public void setHeight(String height) {
        this.height = height;
        this.heightResolved = null;
    }
    
    // Javadoc inherited.
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }
    
    // Javadoc inherited.
    public void setNoWrap(String noWrap) {
        this.noWrap = noWrap;
        this.noWrapResolved = null;
    }
    
    // Javadoc inherited.
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }
    
    // Javadoc inherited.
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }
    
    // Javadoc inherited.
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }
    
    // Javadoc inherited.
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }
    
    // Javadoc inherited.
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }
    
    // Javadoc inherited.
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }
    
    // Javadoc inherited.
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }
    
    // Javadoc inherited.
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }
    
    // Javadoc inherited.
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }
    
    // Javadoc inherited.
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }
    
    // Javadoc inherited.
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }
    
    // Javadoc inherited.
    public void setRowSpan(String rowSpan) {
        this.rowSpan = rowSpan;
        this.rowSpanResolved = null;
    }
    
    // Javadoc inherited.
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }
    
    // Javadoc inherited.
    public void setValign(String valign) {
        this.valign = valign;
        this.valignResolved = null;
    }
    
    // Javadoc inherited.
    public void setWidth(String width) {
        this.width = width;
        this.widthResolved = null;
    }
    
    // Javadoc inherited.
    protected int doMarinerStartTag() throws JspTagException {
        
        // Resolve and store the 'align' attribute.
        alignResolved = resolveCharacterReferences(align, alignResolved);
        // Absent attributes are skipped and leave the attributes object as it is. resetAttributes
        // is what removes values left from a previous use.
        if (alignResolved != null) {
            attributes.setAlign(
                evaluateExpression(alignResolved));
        }
        
        // Resolve and store the 'bgColor' attribute.
        bgColorResolved =
            resolveCharacterReferences(bgColor, bgColorResolved);
        if (bgColorResolved != null) {
            attributes.setBgColor(
                evaluateExpression(bgColorResolved));
        }
        
        // Resolve and store the 'styleClass' attribute.
        styleClassResolved =
            resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(
                evaluateExpression(styleClassResolved));
        }
        
        // Resolve and store the 'colSpan' attribute.
        colSpanResolved =
            resolveCharacterReferences(colSpan, colSpanResolved);
        if (colSpanResolved != null) {
            // colSpan is stored as the evaluated string. No numeric parsing or range check happens
            // in this tag. rowSpan, height and width are handled the same way.
            attributes.setColSpan(
                evaluateExpression(colSpanResolved));
        }
        
        // Resolve and store the 'expr' attribute.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(
                evaluateExpression(exprResolved));
        }
        
        // Resolve and store the 'height' attribute.
        heightResolved =
            resolveCharacterReferences(height, heightResolved);
        if (heightResolved != null) {
            attributes.setHeight(
                evaluateExpression(heightResolved));
        }
        
        // Resolve and store the 'id' attribute.
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(
                evaluateExpression(idResolved));
        }
        
        // Resolve and store the 'noWrap' attribute.
        noWrapResolved =
            resolveCharacterReferences(noWrap, noWrapResolved);
        if (noWrapResolved != null) {
            // noWrap is also passed on as an evaluated string rather than converted to a boolean
            // here.
            attributes.setNoWrap(
                evaluateExpression(noWrapResolved));
        }
        
        // Resolve and store the 'onclick' attribute.
        onclickResolved =
            resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(
                evaluateExpression(onclickResolved));
        }
        
        // Resolve and store the 'ondblclick' attribute.
        ondblclickResolved =
            resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            // 'ondblclick' is stored through setOnDoubleClick, so the tag attribute and the setter
            // name differ.
            attributes.setOnDoubleClick(
                evaluateExpression(ondblclickResolved));
        }
        
        // Resolve and store the 'onkeydown' attribute.
        onkeydownResolved =
            resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(
                evaluateExpression(onkeydownResolved));
        }
        
        // Resolve and store the 'onkeypress' attribute.
        onkeypressResolved =
            resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(
                evaluateExpression(onkeypressResolved));
        }
        
        // Resolve and store the 'onkeyup' attribute.
        onkeyupResolved =
            resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(
                evaluateExpression(onkeyupResolved));
        }
        
        // Resolve and store the 'onmousedown' attribute.
        onmousedownResolved =
            resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(
                evaluateExpression(onmousedownResolved));
        }
        
        // Resolve and store the 'onmousemove' attribute.
        onmousemoveResolved =
            resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(
                evaluateExpression(onmousemoveResolved));
        }
        
        // Resolve and store the 'onmouseout' attribute.
        onmouseoutResolved =
            resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(
                evaluateExpression(onmouseoutResolved));
        }
        
        // Resolve and store the 'onmouseover' attribute.
        onmouseoverResolved =
            resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(
                evaluateExpression(onmouseoverResolved));
        }
        
        // Resolve and store the 'onmouseup' attribute.
        onmouseupResolved =
            resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(
                evaluateExpression(onmouseupResolved));
        }
        
        // Resolve and store the 'pane' attribute.
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(
                evaluateExpression(paneResolved));
        }
        
        // Resolve and store the 'rowSpan' attribute.
        rowSpanResolved =
            resolveCharacterReferences(rowSpan, rowSpanResolved);
        if (rowSpanResolved != null) {
            attributes.setRowSpan(
                evaluateExpression(rowSpanResolved));
        }
        
        // Resolve and store the 'title' attribute.
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(
                evaluateExpression(titleResolved));
        }
        
        // Resolve and store the 'valign' attribute.
        valignResolved = resolveCharacterReferences(valign, valignResolved);
        if (valignResolved != null) {
            // 'valign' is stored through setVAlign, which is capitalised differently from the tag
            // attribute.
            attributes.setVAlign(
                evaluateExpression(valignResolved));
        }
        
        // Resolve and store the 'width' attribute.
        widthResolved = resolveCharacterReferences(width, widthResolved);
        if (widthResolved != null) {
            attributes.setWidth(
                evaluateExpression(widthResolved));
        }
        
        try{
            // The start tag runs only after every attribute above has been copied. A result of
            // exactly 101 selects EVAL_BODY_BUFFERED; any other result skips the body.
            if (element.elementStart(context, attributes) == PROCESS_ELEMENT_BODY) {
                return EVAL_BODY_BUFFERED;
            } else {
                return SKIP_BODY;
            }
        }catch(PAPIException e){
            // PAPIException is wrapped to satisfy the JspTagException throws clause.
            throw new MarinerJspTagException(e);
        }
    }
    
    // Javadoc inherited.
    protected int doMarinerEndTag() throws JspTagException {
        try{
            // Only 102 continues the page. Every other result returns SKIP_PAGE and ends page
            // evaluation.
            if (element.elementEnd(context, attributes) == CONTINUE_PROCESSING) {
                return EVAL_PAGE;
            } else {
                return SKIP_PAGE;
            }
        }catch(PAPIException e){
            // The element failure is rethrown as a MarinerJspTagException.
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    protected void resetInternalState() {
        
        // All raw and resolved pairs are cleared together. A raw value left behind without its
        // resolved copy would be resolved again on the next use.
        this.align = null;
        this.alignResolved = null;
        this.bgColor = null;
        this.bgColorResolved = null;
        this.styleClass = null;
        this.styleClassResolved = null;
        this.colSpan = null;
        this.colSpanResolved = null;
        this.expr = null;
        this.exprResolved = null;
        this.height = null;
        this.heightResolved = null;
        this.id = null;
        this.idResolved = null;
        this.noWrap = null;
        this.noWrapResolved = null;
        this.onclick = null;
        this.onclickResolved = null;
        this.ondblclick = null;
        this.ondblclickResolved = null;
        this.onkeydown = null;
        this.onkeydownResolved = null;
        this.onkeypress = null;
        this.onkeypressResolved = null;
        this.onkeyup = null;
        this.onkeyupResolved = null;
        this.onmousedown = null;
        this.onmousedownResolved = null;
        this.onmousemove = null;
        this.onmousemoveResolved = null;
        this.onmouseout = null;
        this.onmouseoutResolved = null;
        this.onmouseover = null;
        this.onmouseoverResolved = null;
        this.onmouseup = null;
        this.onmouseupResolved = null;
        this.pane = null;
        this.paneResolved = null;
        this.rowSpan = null;
        this.rowSpanResolved = null;
        this.title = null;
        this.titleResolved = null;
        this.valign = null;
        this.valignResolved = null;
        this.width = null;
        this.widthResolved = null;
        
        // The element is reset with the current context before the superclass reset.
        element.elementReset(context);
        
        // The superclass reset is called after this class has cleared its own fields.
        super.resetInternalState();
    }
    
    /**
     * {@inheritDoc}
     */
    protected void resetAttributes() {
        // Needed because the start tag never clears an attribute whose value is null. A value from
        // the previous cell would otherwise carry over.
        attributes.reset();
        
        super.resetAttributes();
    }
    
    // Javadoc inherited.
    protected Writer getContentWriter() throws JspTagException {
        try {
            // Body content is written through the element, using the attributes set at start.
            return element.getContentWriter(context, attributes);
        } catch(PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
    
    // Javadoc inherited.
    protected Writer getDirectWriter() throws JspTagException {
        try {
            // The direct writer comes from the element in the same way. A PAPIException is wrapped
            // as in the start and end tags.
            return element.getDirectWriter(context, attributes);
        } catch(PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
