package com.ixlaria.mcs.jsp.jsp1_2;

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
 * JSP tag for a table footer that hands its work to a TableFooterElement. The container stores
 * each attribute as a raw string. doMarinerStartTag resolves each one, evaluates it and copies it
 * into the shared TableFooterAttributes object before the element is started.
 */
public final class TableFooterTag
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
        new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_2.TableFooterTag");
    
    // Instance Variables
    
    /** 
     * The attributes object.
     */
    private TableFooterAttributes attributes =
            new TableFooterAttributes();
    /** The element object. */
    private TableFooterElement element =
            new TableFooterElement();
    
    /** The raw value for attribute 'align'. */
    private String align;
    /** The resolved value for attribute 'align'. */
    private String alignResolved;
    
    /** The raw value for attribute 'styleClass'. */
    private String styleClass;
    /** The resolved value for attribute 'styleClass'. */
    private String styleClassResolved;
    
    /** The raw value for attribute 'expr'. */
    private String expr;
    /** The resolved value for attribute 'expr'. */
    private String exprResolved;
    
    /** The raw value for attribute 'id'. */
    private String id;
    /** The resolved value for attribute 'id'. */
    private String idResolved;
    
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
    
    /** The raw value for attribute 'title'. */
    private String title;
    /** The resolved value for attribute 'title'. */
    private String titleResolved;
    
    /**
     * Default constructor.
     */
    public TableFooterTag() {
        // The flag passed to MarinerBodyTagSupport is false here, while TableHeaderCellTag passes
        // true, so the two tags do not share the same base behaviour.
        super(false);
    }
    
    // Javadoc inherited.
    public void setAlign(String align) {
        this.align = align;
        // Each setter clears the matching resolved value so that a value worked out from an
        // earlier raw string is never passed back into resolveCharacterReferences. The other
        // setters follow the same rule.
        this.alignResolved = null;
    }
    
    // Javadoc inherited.
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }
    
    // Javadoc inherited.
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }
    
    // Javadoc inherited.
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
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
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }
    
    // Javadoc inherited.
    protected int doMarinerStartTag() throws JspTagException {
        
        // Resolve and store the 'align' attribute.
        alignResolved = resolveCharacterReferences(align, alignResolved);
        // Only non-null resolved values reach the attributes object. An attribute that is absent
        // leaves whatever the attributes object already holds, which is why resetAttributes has to
        // clear it between uses.
        if (alignResolved != null) {
            attributes.setAlign(
                evaluateExpression(alignResolved));
        }
        
        // Resolve and store the 'styleClass' attribute.
        styleClassResolved =
            resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            // Every attribute goes through the same two steps: resolveCharacterReferences on the
            // raw string, then evaluateExpression on the result. Only the evaluated value is
            // stored.
            attributes.setStyleClass(
                evaluateExpression(styleClassResolved));
        }
        
        // Resolve and store the 'expr' attribute.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(
                evaluateExpression(exprResolved));
        }
        
        // Resolve and store the 'id' attribute.
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(
                evaluateExpression(idResolved));
        }
        
        // Resolve and store the 'onclick' attribute.
        onclickResolved =
            resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            // Tag attribute names and setter names on the attributes object do not always match.
            // 'onclick' maps to setOnClick, and 'ondblclick' below maps to setOnDoubleClick.
            attributes.setOnClick(
                evaluateExpression(onclickResolved));
        }
        
        // Resolve and store the 'ondblclick' attribute.
        ondblclickResolved =
            resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            // The attribute is named 'ondblclick' in the tag but is stored through
            // setOnDoubleClick.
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
        
        // Resolve and store the 'title' attribute.
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(
                evaluateExpression(titleResolved));
        }
        
        try{
            // All attributes must be copied before elementStart runs, because the element reads
            // them from the same object. A result of exactly 101 buffers the body; any other
            // result skips it.
            if (element.elementStart(context, attributes) == PROCESS_ELEMENT_BODY) {
                return EVAL_BODY_BUFFERED;
            } else {
                return SKIP_BODY;
            }
        }catch(PAPIException e){
            // PAPIException is wrapped because this method may only throw JspTagException.
            throw new MarinerJspTagException(e);
        }
    }
    
    // Javadoc inherited.
    protected int doMarinerEndTag() throws JspTagException {
        try{
            // Only a result of exactly 102 lets the rest of the page be evaluated. Any other
            // result returns SKIP_PAGE, which stops page processing after this tag.
            if (element.elementEnd(context, attributes) == CONTINUE_PROCESSING) {
                return EVAL_PAGE;
            } else {
                return SKIP_PAGE;
            }
        }catch(PAPIException e){
            // The element failure is wrapped to fit the JspTagException signature.
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    protected void resetInternalState() {
        
        // Both the raw and the resolved copy of every attribute are cleared, so a reused tag
        // instance starts with no attribute values at all.
        this.align = null;
        this.alignResolved = null;
        this.styleClass = null;
        this.styleClassResolved = null;
        this.expr = null;
        this.exprResolved = null;
        this.id = null;
        this.idResolved = null;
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
        this.title = null;
        this.titleResolved = null;
        
        // The element is reset with the current context before the superclass reset runs.
        element.elementReset(context);
        
        // The superclass reset runs last, after this tag's own state has been cleared.
        super.resetInternalState();
    }
    
    /**
     * {@inheritDoc}
     */
    protected void resetAttributes() {
        // Clears the attributes object, because doMarinerStartTag only overwrites non-null values.
        // Without this, values from an earlier use of the tag would remain.
        attributes.reset();
        
        super.resetAttributes();
    }
    
    // Javadoc inherited.
    protected Writer getContentWriter() throws JspTagException {
        try {
            // Body content is written through the element, using the attributes already set by the
            // start tag.
            return element.getContentWriter(context, attributes);
        } catch(PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
    
    // Javadoc inherited.
    protected Writer getDirectWriter() throws JspTagException {
        try {
            // The direct writer also comes from the element and sees the same attributes. A
            // PAPIException is wrapped just as it is in the start and end tags.
            return element.getDirectWriter(context, attributes);
        } catch(PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
