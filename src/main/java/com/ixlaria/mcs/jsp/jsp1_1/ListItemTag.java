package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.BlockAttributes;
import com.ixlaria.mcs.papi.ListItemAttributes;
import com.ixlaria.mcs.papi.ListItemElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;

/**
 * The implementation of a listItem tag - provides behaviour
 * for JSP requests.
 */
public final class ListItemTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Marker string embedded in the class.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private final static LogDispatcher logger =
            LocalizationFactory.createLogger(ListItemTag.class);

    /**
     * References the attributes instance for this tag
     */
    private ListItemAttributes attributes;

    /**
     * References the element instance for this tag.
     */
    private ListItemElement element;

    /**
     * The style-class tag attribute.
     */
    private String styleClass;

    /**
     * The pre-resolved style-class tag attribute.
     */
    private String styleClassResolved;
 
    /**
     * The expr tag attribute.
     */
    private String expr;

    /**
     * The pre-resolved expr tag attribute.
     */
    private String exprResolved;
 
    /**
     * The id tag attribute.
     */
    private String id;

    /**
     * The pre-resolved id tag attribute.
     */
    private String idResolved;
 
    /**
     * The onclick tag attribute.
     */
    private String onclick;

    /**
     * The pre-resolved onclick tag attribute.
     */
    private String onclickResolved;
 
    /**
     * The ondblclick tag attribute.
     */
    private String ondblclick;

    /**
     * The pre-resolved ondblclick tag attribute.
     */
    private String ondblclickResolved;
 
    /**
     * The onkeydown tag attribute.
     */
    private String onkeydown;

    /**
     * The pre-resolved onkeydown tag attribute.
     */
    private String onkeydownResolved;
 
    /**
     * The onkeypress tag attribute.
     */
    private String onkeypress;

    /**
     * The pre-resolved onkeypress tag attribute.
     */
    private String onkeypressResolved;
 
    /**
     * The onkeyup tag attribute.
     */
    private String onkeyup;

    /**
     * The pre-resolved onkeyup tag attribute.
     */
    private String onkeyupResolved;
 
    /**
     * The onmousedown tag attribute.
     */
    private String onmousedown;

    /**
     * The pre-resolved onmousedown tag attribute.
     */
    private String onmousedownResolved;
 
    /**
     * The onmousemove tag attribute.
     */
    private String onmousemove;

    /**
     * The pre-resolved onmousemove tag attribute.
     */
    private String onmousemoveResolved;
 
    /**
     * The onmouseout tag attribute.
     */
    private String onmouseout;

    /**
     * The pre-resolved onmouseout tag attribute.
     */
    private String onmouseoutResolved;
 
    /**
     * The onmouseover tag attribute.
     */
    private String onmouseover;

    /**
     * The pre-resolved onmouseover tag attribute.
     */
    private String onmouseoverResolved;
 
    /**
     * The onmouseup tag attribute.
     */
    private String onmouseup;

    /**
     * The pre-resolved onmouseup tag attribute.
     */
    private String onmouseupResolved;
 
    /**
     * The pane tag attribute.
     */
    private String pane;

    /**
     * The pre-resolved pane tag attribute.
     */
    private String paneResolved;
 
    /**
     * The title tag attribute.
     */
    private String title;

    /**
     * The pre-resolved title tag attribute.
     */
    private String titleResolved;
 
    /**
     * Initialise the instance of the class.
     */
    public ListItemTag() {
        // The true argument goes to the MarinerBodyTagSupport constructor. LogoTag, which extends
        // MarinerTagSupport instead, passes no argument.
        super(true);
        // The attributes and element instances are created only here and are never replaced. Every
        // use of this tag instance reuses them, so state left from an earlier use is cleared only
        // through resetAttributes and resetInternalState.
        attributes = new ListItemAttributes();
        element = new ListItemElement();
    }

    /**
     * Each setter stores the raw value and nulls its resolved counterpart. doMarinerStartTag hands
     * both values to resolveCharacterReferences, so a new raw value is never paired with a
     * resolution of an earlier one. Every setter below follows the same rule.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    /** 
     * Handle the start tag
     */
    protected int doMarinerStartTag()
            throws JspTagException {
        // Resolve any character references in the attribute
        styleClassResolved = resolveCharacterReferences
                                    (styleClass, styleClassResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(styleClassResolved != null) {
            // When a resolved value is null, no setter runs and the attributes instance keeps
            // whatever value it already held for that property. Expressions are evaluated on the
            // resolved text, so character references are replaced before evaluation, never after.
            // Every attribute below is handled the same way.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        // Resolve any character references in the attribute
        exprResolved = resolveCharacterReferences
                                    (expr, exprResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        // Resolve any character references in the attribute
        idResolved = resolveCharacterReferences
                                    (id, idResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        // Resolve any character references in the attribute
        onclickResolved = resolveCharacterReferences
                                    (onclick, onclickResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        // Resolve any character references in the attribute
        ondblclickResolved = resolveCharacterReferences
                                    (ondblclick, ondblclickResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(ondblclickResolved != null) {
            // The tag attribute is named ondblclick, but the attributes property it feeds is
            // OnDoubleClick.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        // Resolve any character references in the attribute
        onkeydownResolved = resolveCharacterReferences
                                    (onkeydown, onkeydownResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        // Resolve any character references in the attribute
        onkeypressResolved = resolveCharacterReferences
                                    (onkeypress, onkeypressResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        // Resolve any character references in the attribute
        onkeyupResolved = resolveCharacterReferences
                                    (onkeyup, onkeyupResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        // Resolve any character references in the attribute
        onmousedownResolved = resolveCharacterReferences
                                    (onmousedown, onmousedownResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        // Resolve any character references in the attribute
        onmousemoveResolved = resolveCharacterReferences
                                    (onmousemove, onmousemoveResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        // Resolve any character references in the attribute
        onmouseoutResolved = resolveCharacterReferences
                                    (onmouseout, onmouseoutResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        // Resolve any character references in the attribute
        onmouseoverResolved = resolveCharacterReferences
                                    (onmouseover, onmouseoverResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        // Resolve any character references in the attribute
        onmouseupResolved = resolveCharacterReferences
                                    (onmouseup, onmouseupResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        // Resolve any character references in the attribute
        paneResolved = resolveCharacterReferences
                                    (pane, paneResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(paneResolved != null) {
            // The pane value is copied like any other attribute. Nothing here checks that it names
            // an existing pane.
            attributes.setPane(evaluateExpression(paneResolved));
        }
        // Resolve any character references in the attribute
        titleResolved = resolveCharacterReferences
                                    (title, titleResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
        // Start the element
        try {
            // elementStart receives the attributes instance, so every attribute above must be
            // copied into it first. Only a start code of exactly 101 becomes 2. Every other code,
            // including an unexpected one, becomes 0.
            int result = element.elementStart(context, attributes);
            // Map the element's start code onto a JSP tag result
            result = result != PROCESS_ELEMENT_BODY ? SKIP_BODY : EVAL_BODY_BUFFERED;
            return result;
        } catch (PAPIException e) {
            // A PAPIException is rethrown wrapped in MarinerJspTagException, so this method
            // surfaces failures as the JspTagException it declares.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Handle the end tag.
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            // Only an end code of exactly 102 continues the page. Every other code, including an
            // unexpected one, ends it.
            int result = element.elementEnd(context, attributes);
            // 5 skips the rest of the page, 6 evaluates it
            result = result != CONTINUE_PROCESSING ? SKIP_PAGE : EVAL_PAGE;
            return result;
        } catch (PAPIException e) {
            // Failures from elementEnd are wrapped the same way as those from elementStart.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reset all attributes to null.
     */
    protected void resetInternalState(){
        // Both the raw value and the resolved value of each attribute are cleared. A reused
        // instance therefore starts its next use with no attribute set and no stale resolution to
        // pass to resolveCharacterReferences.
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
        // The element is reset with the current context before the base class resets its own
        // state.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * Ask the attributes instance to reset it's attributes.
     */
    protected void resetAttributes() {
        ((BlockAttributes)attributes).reset();
        // The list item attributes are reset through their BlockAttributes type, which
        // ListItemAttributes must remain for the cast to succeed. This happens before the base
        // class resets its own attributes.
        super.resetAttributes();
    }

    /**
     * Returns a Writer, the contents are held as the elements buffered contents.
     * 
     * @return a Writer to contain the tags buffered contents.
     * @throws JspTagException
     */
    protected java.io.Writer getContentWriter()
            throws JspTagException {
        try {
            // Content written here is held by the element as buffered content. The writer is
            // obtained with the same attributes instance that elementStart received.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Returns a Writer directly to the output stream.
     * 
     * @return a Writer to contain the tags contents directly to the output
     * stream.
     * @throws JspTagException
     */
    protected java.io.Writer getDirectWriter()
            throws JspTagException {
        try {
            // This writer bypasses the element's buffer and writes straight to the output stream,
            // with the same context and attributes as getContentWriter.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
