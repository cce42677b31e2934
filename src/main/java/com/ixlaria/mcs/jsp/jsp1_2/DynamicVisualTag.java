/*
 * Backs a JSP tag that hands its string attributes to a DynamicVisualElement and always skips its
 * body. Each setter stores a raw attribute value and clears that attribute's resolved copy.
 * doMarinerStartTag then resolves character references, evaluates the result as an expression and
 * copies every non-null result into one shared DynamicVisualAttributes object before starting the
 * element. doMarinerEndTag ends the element with that same object and maps the element's result
 * onto a JSP page directive. The writer methods also delegate to the element, and the two reset
 * methods clear the raw values, the cached resolutions, the element and the attributes object so
 * the instance can be used again.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.DynamicVisualAttributes;
import com.ixlaria.mcs.papi.DynamicVisualElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

public final class DynamicVisualTag 
        extends MarinerTagSupport 
        implements PAPIConstants {
    /**
     * Used for logging
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(DynamicVisualTag.class);    

    /**
     * One attributes object per tag instance, filled by doMarinerStartTag and passed to every
     * element call. Values on it are only overwritten, never set to null, by the start tag;
     * attributes.reset() in resetAttributes is the only place here that clears them. So if a later
     * use leaves an attribute unresolved, the earlier value stays until that reset runs.
     */
    private DynamicVisualAttributes attributes
        = new DynamicVisualAttributes();
    
    /**
     * The single element this tag drives: elementStart, elementEnd, elementReset and both writer
     * lookups all go to this instance, always with the current context.
     */
    private DynamicVisualElement element
        = new DynamicVisualElement();
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String altImg;
    
    /**
     * Resolved value of "{@link #altImg}".
     */
    private String altImgResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String altText;
    
    /**
     * Resolved value of "{@link #altText}".
     */
    private String altTextResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String assetURLsuffix;
    
    /**
     * Resolved value of "{@link #assetURLsuffix}".
     */
    private String assetURLsuffixResolved;
    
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
    private String name;
    
    /**
     * Resolved value of "{@link #name}".
     */
    private String nameResolved;
    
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
    private String pane;
    
    /**
     * Resolved value of "{@link #pane}".
     */
    private String paneResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String tabindex;
    
    /**
     * Resolved value of "{@link #tabindex}".
     */
    private String tabindexResolved;
    
    /**
     * { type = "String", required = "false", default = "null  " }
     */
    private String title;
    
    /**
     * Resolved value of "{@link #title}".
     */
    private String titleResolved;
    
    /**
     * Like every setter in this class, it stores the raw text and drops the resolved copy. Without
     * the second assignment, the next doMarinerStartTag would pass a resolution of the old value
     * back into resolveCharacterReferences alongside the new raw text.
     */
    public void setAltImg(String altImg) {
        this.altImg = altImg;
        this.altImgResolved = null;
    }
    
    public void setAltText(String altText) {
        this.altText = altText;
        this.altTextResolved = null;
    }
    
    public void setAssetURLsuffix(String assetURLsuffix) {
        this.assetURLsuffix = assetURLsuffix;
        this.assetURLsuffixResolved = null;
    }
    
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }
    
    /**
     * The expr attribute goes through the same resolve-then-evaluate path as the others and ends
     * up on the attributes object through setExpr.
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }
    
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }
    
    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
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
    
    /**
     * The pane attribute is carried as a plain string, with no checking in this class, and reaches
     * the attributes object through setPane.
     */
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }
    
    /**
     * The tab index is held as a string; nothing in this class parses it as a number, so whatever
     * text evaluation yields is passed to attributes.setTabindex.
     */
    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
        this.tabindexResolved = null;
    }
    
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }
    
    /**
     * Applies one fixed two-step pipeline to each of the twenty attributes, in declaration order.
     * First, resolve character references into the cached field. Then, if that result is non-null,
     * evaluate it as an expression and store it on the attributes object. The element is started
     * only after every attribute has been applied.
     */
    protected int doMarinerStartTag() throws JspTagException {
        // The previous resolved value goes in as the second argument, and the return value
        // replaces it. The field therefore always holds the text that was actually evaluated,
        // until a setter or resetInternalState clears it.
        this.altImgResolved = resolveCharacterReferences(
                altImg, altImgResolved);
        // A null resolution skips the setter entirely, so the attributes object keeps whatever it
        // already held for this attribute.
        if (this.altImgResolved != null) {
            attributes.setAltImg(evaluateExpression(this.altImgResolved));
        }
        this.altTextResolved = resolveCharacterReferences(
                altText, altTextResolved);
        if (this.altTextResolved != null) {
            attributes.setAltText(evaluateExpression(this.altTextResolved));
        }
        this.assetURLsuffixResolved = resolveCharacterReferences(
                assetURLsuffix, assetURLsuffixResolved);
        if (this.assetURLsuffixResolved != null) {
            attributes.setAssetURLsuffix(evaluateExpression(this.assetURLsuffixResolved));
        }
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
        this.nameResolved = resolveCharacterReferences(
                name, nameResolved);
        if (this.nameResolved != null) {
            attributes.setName(evaluateExpression(this.nameResolved));
        }
        this.onclickResolved = resolveCharacterReferences(
                onclick, onclickResolved);
        if (this.onclickResolved != null) {
            // The tag attribute onclick feeds setOnClick; each event handler below maps to the
            // setOn setter of the same event.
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
        this.paneResolved = resolveCharacterReferences(
                pane, paneResolved);
        if (this.paneResolved != null) {
            attributes.setPane(evaluateExpression(this.paneResolved));
        }
        this.tabindexResolved = resolveCharacterReferences(
                tabindex, tabindexResolved);
        if (this.tabindexResolved != null) {
            attributes.setTabindex(evaluateExpression(this.tabindexResolved));
        }
        this.titleResolved = resolveCharacterReferences(
                title, titleResolved);
        if (this.titleResolved != null) {
            attributes.setTitle(evaluateExpression(this.titleResolved));
        }
        // The element receives the same attributes object that was just filled, so every evaluated
        // value must already be set on it when this call runs.
        try {
            element.elementStart(context, attributes);
            // The value returned by elementStart is not examined. Whenever the element starts
            // without an exception, the tag body is skipped.
            return SKIP_BODY;
        } catch (PAPIException e) {
            // PAPIException is wrapped so callers see only the declared JspTagException;
            // doMarinerEndTag and both writer methods use the same wrapping.
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * Ends the element with the attributes object used at start. Only the element's result decides
     * whether the rest of the JSP page is processed.
     */
    protected int doMarinerEndTag() throws JspTagException {
        try {
            // The element's end result is translated here into a page directive rather than being
            // returned as is.
            int result = element.elementEnd(context, attributes);
            switch (result) {
                // 102 lets the rest of the page be processed
                case 102:
                    return EVAL_PAGE;
                // Any result other than 102, for example 0 or 101, stops processing of the rest of
                // the page.
                default:
                    return SKIP_PAGE;
            }
        } catch (PAPIException e) {
                throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * Clears every raw attribute together with its resolved copy, so a reused instance never
     * passes an old resolution into resolveCharacterReferences. It then resets the element with
     * the current context before the superclass resets its own state. The attributes object is
     * left alone here; resetAttributes clears it.
     */
    protected void resetInternalState() {
        this.altImg = null;
        this.altImgResolved = null;
        this.altText = null;
        this.altTextResolved = null;
        this.assetURLsuffix = null;
        this.assetURLsuffixResolved = null;
        this.styleClass = null;
        this.styleClassResolved = null;
        this.expr = null;
        this.exprResolved = null;
        this.id = null;
        this.idResolved = null;
        this.name = null;
        this.nameResolved = null;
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
        this.tabindex = null;
        this.tabindexResolved = null;
        this.title = null;
        this.titleResolved = null;
        element.elementReset(context);
        // The superclass is reset last, after this class's fields and the element have been
        // cleared.
        super.resetInternalState();
    }    
    
    /**
     * Empties the shared attributes object, the only step in this class that removes values put
     * there by doMarinerStartTag, and then lets the superclass reset its attributes.
     */
    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }
    
    /**
     * Asks the element for its content writer, passing the attributes as last filled by
     * doMarinerStartTag. A PAPIException is wrapped as in the other methods.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * Same delegation as getContentWriter, but returns the element's direct writer.
     */
    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
    
}
