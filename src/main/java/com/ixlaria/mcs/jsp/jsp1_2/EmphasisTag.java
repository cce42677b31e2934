/*
 * Backs a JSP body tag that hands its string attributes to an EmphasisElement and lets that
 * element decide whether the body is evaluated. Each setter stores a raw value and clears its
 * resolved copy. doMarinerStartTag resolves, evaluates and copies each non-null value into a
 * shared EmphasisAttributes object, starts the element and turns the element's result into a body
 * directive. doMarinerEndTag ends the element with the same object and turns the element's result
 * into a page directive. The writer methods delegate to the element, and the reset methods clear
 * raw values, caches, the element and the attributes object so the instance can be reused.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.EmphasisAttributes;
import com.ixlaria.mcs.papi.EmphasisElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

public final class EmphasisTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {
    /**
     * Used for logging
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(EmphasisTag.class);    

    /**
     * Built once in the constructor and passed to every element call. Only resetAttributes clears
     * it, so an attribute that a later start tag leaves unresolved keeps its earlier value until
     * that reset runs.
     */
    private EmphasisAttributes attributes;
    
    /**
     * Built in the constructor and used for every start, end, reset and writer call on this tag
     * instance.
     */
    private EmphasisElement element;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String styleClass;
    
    /**
     * Resolved value of "{@link #styleClass}".
     */
    private String styleClassResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String expr;
    
    /**
     * Resolved value of "{@link #expr}".
     */
    private String exprResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String id;
    
    /**
     * Resolved value of "{@link #id}".
     */
    private String idResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String onclick;
    
    /**
     * Resolved value of "{@link #onclick}".
     */
    private String onclickResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String ondblclick;
    
    /**
     * Resolved value of "{@link #ondblclick}".
     */
    private String ondblclickResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String onkeydown;
    
    /**
     * Resolved value of "{@link #onkeydown}".
     */
    private String onkeydownResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String onkeypress;
    
    /**
     * Resolved value of "{@link #onkeypress}".
     */
    private String onkeypressResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String onkeyup;
    
    /**
     * Resolved value of "{@link #onkeyup}".
     */
    private String onkeyupResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String onmousedown;
    
    /**
     * Resolved value of "{@link #onmousedown}".
     */
    private String onmousedownResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String onmousemove;
    
    /**
     * Resolved value of "{@link #onmousemove}".
     */
    private String onmousemoveResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String onmouseout;
    
    /**
     * Resolved value of "{@link #onmouseout}".
     */
    private String onmouseoutResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String onmouseover;
    
    /**
     * Resolved value of "{@link #onmouseover}".
     */
    private String onmouseoverResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String onmouseup;
    
    /**
     * Resolved value of "{@link #onmouseup}".
     */
    private String onmouseupResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String title;
    
    /**
     * Resolved value of "{@link #title}".
     */
    private String titleResolved;
    
    /**
     * Passes true to the superclass constructor, then creates the attributes and element objects.
     * Every other method depends on both of these, and they are never replaced afterwards.
     */
    public EmphasisTag() {
        super(true);
        this.attributes = new EmphasisAttributes();
        this.element = new EmphasisElement();
    }
    
    /**
     * Stores the raw text and clears the cached resolution, so the next start tag resolves the new
     * value. Every setter below follows the same pattern.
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
    
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }
    
    /**
     * Runs the resolve-then-evaluate step for each of the fourteen attributes in declaration
     * order. Only non-null resolutions reach the attributes object; a null leaves that attribute
     * as it was. The element is started only after all fourteen have been applied.
     */
    protected int doMarinerStartTag() throws JspTagException {
        // The return value replaces the cached field and is also what gets evaluated, so the cache
        // always matches the last value sent to the element.
        this.styleClassResolved = resolveCharacterReferences(
                styleClass, styleClassResolved);
        if (this.styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(this.styleClassResolved));
        }
        this.exprResolved = resolveCharacterReferences(
                expr, exprResolved);
        if (this.exprResolved != null) {
            attributes.setExpr(evaluateExpression(this.exprResolved));
        }
        this.idResolved = resolveCharacterReferences(
                id, idResolved);
        if (this.idResolved != null) {
            attributes.setId(evaluateExpression(this.idResolved));
        }
        this.onclickResolved = resolveCharacterReferences(
                onclick, onclickResolved);
        if (this.onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(this.onclickResolved));
        }
        this.ondblclickResolved = resolveCharacterReferences(
                ondblclick, ondblclickResolved);
        if (this.ondblclickResolved != null) {
            // ondblclick is the one event attribute whose setter name differs in spelling: it maps
            // to setOnDoubleClick.
            attributes.setOnDoubleClick(evaluateExpression(this.ondblclickResolved));
        }
        this.onkeydownResolved = resolveCharacterReferences(
                onkeydown, onkeydownResolved);
        if (this.onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(this.onkeydownResolved));
        }
        this.onkeypressResolved = resolveCharacterReferences(
                onkeypress, onkeypressResolved);
        if (this.onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(this.onkeypressResolved));
        }
        this.onkeyupResolved = resolveCharacterReferences(
                onkeyup, onkeyupResolved);
        if (this.onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(this.onkeyupResolved));
        }
        this.onmousedownResolved = resolveCharacterReferences(
                onmousedown, onmousedownResolved);
        if (this.onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(this.onmousedownResolved));
        }
        this.onmousemoveResolved = resolveCharacterReferences(
                onmousemove, onmousemoveResolved);
        if (this.onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(this.onmousemoveResolved));
        }
        this.onmouseoutResolved = resolveCharacterReferences(
                onmouseout, onmouseoutResolved);
        if (this.onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(this.onmouseoutResolved));
        }
        this.onmouseoverResolved = resolveCharacterReferences(
                onmouseover, onmouseoverResolved);
        if (this.onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(this.onmouseoverResolved));
        }
        this.onmouseupResolved = resolveCharacterReferences(
                onmouseup, onmouseupResolved);
        if (this.onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(this.onmouseupResolved));
        }
        this.titleResolved = resolveCharacterReferences(
                title, titleResolved);
        if (this.titleResolved != null) {
            attributes.setTitle(evaluateExpression(this.titleResolved));
        }
        try {
            // Here the element's start result, not the tag, decides how the body is handled.
            int result = element.elementStart(context, attributes);
            switch (result) {
                // 101 asks for the element body to be processed
                case 101:
                    // EVAL_BODY_BUFFERED has the JSP container collect the body into buffered body
                    // content instead of writing it straight out.
                    return EVAL_BODY_BUFFERED;
                default:
                    // Any other result, for example 0 or 102, skips the body entirely.
                    return SKIP_BODY;
            }
        } catch (PAPIException e) {
            // PAPIException is wrapped so callers see only the declared JspTagException; the end
            // tag and writer methods do the same.
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * Ends the element with the attributes object used at start, then maps the element's result
     * onto a page directive.
     */
    protected int doMarinerEndTag() throws JspTagException {
        try {
            int result = element.elementEnd(context, attributes);
            switch (result) {
                // 102 lets the rest of the page be processed
                case 102:
                    return EVAL_PAGE;
                default:
                    // Any result other than 102, for example 0 or 101, stops processing of the
                    // rest of the page.
                    return SKIP_PAGE;
            }
        } catch (PAPIException e) {
                throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * Clears each raw attribute and its resolved copy, so a reused instance starts with no cached
     * resolutions. It then resets the element with the current context and passes control to the
     * superclass. The attributes object is cleared separately by resetAttributes.
     */
    protected void resetInternalState() {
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
        this.title = null;
        this.titleResolved = null;
        element.elementReset(context);
        super.resetInternalState();
    }    
    
    /**
     * Empties the shared attributes object, the only place in this class that removes values set
     * by doMarinerStartTag, before the superclass resets its own attributes.
     */
    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }
    
    /**
     * Returns the element's content writer for the current context and attributes, wrapping any
     * PAPIException.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * Same as getContentWriter, but asks the element for its direct writer.
     */
    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
    
}
