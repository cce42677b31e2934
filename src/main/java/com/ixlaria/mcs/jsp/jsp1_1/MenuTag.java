package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.MenuAttributes;
import com.ixlaria.mcs.papi.MenuElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * This object represents an instance of the &lt;menu&gt; tag.
 */
public final class MenuTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Copyright mark for this class.
     */
    private static String mark =
        "(c) Northwind Tools Inc 2001. All Rights Reserved.";

    /**
     * Logger for this class.
     */

    private static final LogDispatcher logger =
         LocalizationFactory.createLogger(MenuTag.class);

    
    /**
     * The tag attributes.
     */
    private MenuAttributes attributes = new MenuAttributes();

    /**
     * The tag element.
     */
    private MenuElement element = new MenuElement();
    
    /* Attribute fields. */
    private String styleClass;
    
    /**
     * Cached resolution of styleClass. Each raw attribute field below has such a partner, and null
     * means it has not been resolved for the current raw value.
     */
    private String styleClassResolved;
    
    private String errmsg;
    
    private String errmsgResolved;
    
    private String expr;
    
    private String exprResolved;
    
    private String help;
    
    private String helpResolved;
    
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
    
    private String pane;
    
    private String paneResolved;
    
    private String prompt;
    
    private String promptResolved;
    
    private String title;
    
    private String titleResolved;
    
    private String type;
    
    private String typeResolved;
    
    
    /**
     * Create a new MenuTag instance.
     */
    public MenuTag() {
        super(false);
    }
    
    /**
     * Set the value of the <code>styleClass</code> attribute.
     *
     * @param styleClass The value of the <code>styleClass</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Dropping the cached resolution means the next start tag resolves this new raw value,
        // rather than passing on a result derived from an earlier value.
        this.styleClassResolved = null;
    }
    
    /**
     * Set the value of the <code>errmsg</code> attribute.
     *
     * @param errmsg The value of the <code>errmsg</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
        // Cleared for the same reason as in setStyleClass. Every setter below does the same.
        this.errmsgResolved = null;
    }
    
    /**
     * Set the value of the <code>expr</code> attribute.
     *
     * @param expr The value of the <code>expr</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }
    
    /**
     * Set the value of the <code>help</code> attribute.
     *
     * @param help The value of the <code>help</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setHelp(String help) {
        this.help = help;
        this.helpResolved = null;
    }
    
    /**
     * Set the value of the <code>id</code> attribute.
     *
     * @param id The value of the <code>id</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }
    
    /**
     * Set the value of the <code>onclick</code> attribute.
     *
     * @param onclick The value of the <code>onclick</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }
    
    /**
     * Set the value of the <code>ondblclick</code> attribute.
     *
     * @param ondblclick The value of the <code>ondblclick</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }
    
    /**
     * Set the value of the <code>onkeydown</code> attribute.
     *
     * @param onkeydown The value of the <code>onkeydown</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }
    
    /**
     * Set the value of the <code>onkeypress</code> attribute.
     *
     * @param onkeypress The value of the <code>onkeypress</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }
    
    /**
     * Set the value of the <code>onkeyup</code> attribute.
     *
     * @param onkeyup The value of the <code>onkeyup</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }
    
    /**
     * Set the value of the <code>onmousedown</code> attribute.
     *
     * @param onmousedown The value of the <code>onmousedown</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }
    
    /**
     * Set the value of the <code>onmousemove</code> attribute.
     *
     * @param onmousemove The value of the <code>onmousemove</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }
    
    /**
     * Set the value of the <code>onmouseout</code> attribute.
     *
     * @param onmouseout The value of the <code>onmouseout</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }
    
    /**
     * Set the value of the <code>onmouseover</code> attribute.
     *
     * @param onmouseover The value of the <code>onmouseover</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }
    
    /**
     * Set the value of the <code>onmouseup</code> attribute.
     *
     * @param onmouseup The value of the <code>onmouseup</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }
    
    /**
     * Set the value of the <code>pane</code> attribute.
     *
     * @param pane The value of the <code>pane</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }
    
    /**
     * Set the value of the <code>prompt</code> attribute.
     *
     * @param prompt The value of the <code>prompt</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setPrompt(String prompt) {
        this.prompt = prompt;
        this.promptResolved = null;
    }
    
    /**
     * Set the value of the <code>title</code> attribute.
     *
     * @param title The value of the <code>title</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }
    
    /**
     * Set the value of the <code>type</code> attribute.
     *
     * @param type The value of the <code>type</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setType(String type) {
        this.type = type;
        this.typeResolved = null;
    }
    
    
    /** @see com.ixlaria.mcs.jsp.MarinerBodyTagSupport#doMarinerStartTag */
    protected int doMarinerStartTag()
            throws JspTagException {
        
        // Resolve attributes.
        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        // A null resolved value leaves this property of attributes untouched. An omitted tag
        // attribute therefore keeps whatever attributes currently holds, which resetAttributes
        // clears.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        
        // Each attribute follows the same order: resolve character references, then evaluate the
        // resolved text as an expression, then copy the result into attributes.
        errmsgResolved = resolveCharacterReferences(errmsg, errmsgResolved);
        if (errmsgResolved != null) {
            attributes.setErrmsg(evaluateExpression(errmsgResolved));
        }
        
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        
        helpResolved = resolveCharacterReferences(help, helpResolved);
        if (helpResolved != null) {
            attributes.setHelp(evaluateExpression(helpResolved));
        }
        
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        
        ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            // The tag attribute ondblclick maps to setOnDoubleClick. The other event attributes
            // map to camel-cased setters of the same name.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        
        onkeydownResolved = resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        
        onkeypressResolved = resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        
        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        
        onmousedownResolved = resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        
        onmousemoveResolved = resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        
        onmouseoutResolved = resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        
        onmouseoverResolved = resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        
        onmouseupResolved = resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
        
        promptResolved = resolveCharacterReferences(prompt, promptResolved);
        if (promptResolved != null) {
            attributes.setPrompt(evaluateExpression(promptResolved));
        }
        
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
        
        typeResolved = resolveCharacterReferences(type, typeResolved);
        if (typeResolved != null) {
            attributes.setType(evaluateExpression(typeResolved));
        }
        
        // Every attribute must already be copied into attributes here, because elementStart
        // receives that object.
        try {
            int result = element.elementStart(context, attributes);
            
            // 101 is the PAPI result code for processing the element body.
            if (result != PROCESS_ELEMENT_BODY) {
                // Any code other than 101, including 102, skips the body.
                return SKIP_BODY;
            } else {
                // The body is buffered as body content rather than written straight out.
                // MessageTag, by contrast, returns EVAL_BODY_INCLUDE.
                return EVAL_BODY_BUFFERED;
            }
        } catch (PAPIException ex) {
            // The PAPI failure is wrapped so that it leaves through this method's JspTagException
            // clause.
            throw new MarinerJspTagException(ex);
        }
    }
    
    /**
     * @see com.ixlaria.mcs.jsp.MarinerBodyTagSupport#doMarinerEndTag
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        
        try {
            // elementEnd is passed the same attributes instance as elementStart, so it sees the
            // values set at start.
            int result = element.elementEnd(context, attributes);
            
            // 102 is the PAPI result code for continuing with the page.
            if (result != CONTINUE_PROCESSING) {
                // Any code other than 102 stops evaluation of the rest of the page.
                return SKIP_PAGE;
            } else {
                return EVAL_PAGE;
            }
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }
    
    /**
     * Reset this object and release any retained objects. This should leave
     * the object in the same state as it was when created.
     */
    protected void resetInternalState() {
        // Reset tag attributes to null.
        styleClass = null;
        
        // Both the raw value and its cached resolution are cleared, so a reused instance carries
        // neither into its next use.
        styleClassResolved = null;
        
        errmsg = null;
        
        errmsgResolved = null;
        
        expr = null;
        
        exprResolved = null;
        
        help = null;
        
        helpResolved = null;
        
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
        
        prompt = null;
        
        promptResolved = null;
        
        title = null;
        
        titleResolved = null;
        
        type = null;
        
        typeResolved = null;
        
        
        // Now reset elements.
        element.elementReset(context);
        
        // The superclass reset runs last, after this tag's fields and its element have been reset.
        super.resetInternalState();
    }
    
    /**
     * Reset the attributes for this object.
     */
    protected void resetAttributes() {
        // Reset the tag attributes.
        this.attributes.reset();
        // This tag's attributes are cleared before the superclass resets its own. Together with
        // the null checks at start, this keeps values from an earlier use out of the next one.
        super.resetAttributes();
    }
    
    /** @see com.ixlaria.mcs.jsp.MarinerTagSupport#getContentWriter */
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // Delegates to the element with the same context and attributes used by elementStart.
            // A PAPI failure is wrapped as at start.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }
    
    /** @see com.ixlaria.mcs.jsp.MarinerTagSupport#getDirectWriter */
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // Same delegation as getContentWriter, but for the direct writer.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }
}
