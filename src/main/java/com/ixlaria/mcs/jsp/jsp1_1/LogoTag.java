package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractImageAttributes;
import com.ixlaria.mcs.papi.LogoAttributes;
import com.ixlaria.mcs.papi.LogoElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;

/**
 * The implementation of a logo tag - provides behaviour
 * for JSP requests.
 */
public final class LogoTag
        extends MarinerTagSupport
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
            LocalizationFactory.createLogger(LogoTag.class);

    /**
     * References the attributes instance for this tag
     */
    private LogoAttributes attributes;

    /**
     * References the element instance for this tag.
     */
    private LogoElement element;

    /**
     * The alt-text tag attribute.
     */
    private String altText;

    /**
     * The pre-resolved alt-text tag attribute.
     */
    private String altTextResolved;
 
    /**
     * The assetURLsuffix tag attribute.
     */
    private String assetURLsuffix;

    /**
     * The pre-resolved assetURLsuffix tag attribute.
     */
    private String assetURLsuffixResolved;
 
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
     * The src tag attribute.
     */
    private String src;

    /**
     * The pre-resolved src tag attribute.
     */
    private String srcResolved;
 
    /**
     * The title tag attribute.
     */
    private String title;

    /**
     * The pre-resolved title tag attribute.
     */
    private String titleResolved;
 
    /**
     * The url tag attribute.
     */
    private String url;

    /**
     * The pre-resolved url tag attribute.
     */
    private String urlResolved;
 
    /**
     * The urlc tag attribute.
     */
    private String urlc;

    /**
     * The pre-resolved urlc tag attribute.
     */
    private String urlcResolved;
 
    /**
     * Initialise the instance of the class.
     */
    public LogoTag() {
        // No argument goes to the superclass constructor here, because this tag extends
        // MarinerTagSupport rather than the body-tag base. The attributes and element instances
        // are created only here and are reused for every use of this tag instance. State from an
        // earlier use is cleared only through resetAttributes and resetInternalState.
        attributes = new LogoAttributes();
        element = new LogoElement();
    }

    /**
     * Each setter stores the raw value and nulls its resolved counterpart. doMarinerStartTag hands
     * both values to resolveCharacterReferences, so a new raw value is never paired with a
     * resolution of an earlier one. Every setter below follows the same rule.
     */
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

    /**
     * src, url and urlc are separate tag attributes, each copied to its own property. None of them
     * is derived from another in this class.
     */
    public void setSrc(String src) {
        this.src = src;
        this.srcResolved = null;
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    public void setUrl(String url) {
        this.url = url;
        this.urlResolved = null;
    }

    public void setUrlc(String urlc) {
        this.urlc = urlc;
        this.urlcResolved = null;
    }

    /** 
     * Handle the start tag
     */
    protected int doMarinerStartTag()
            throws JspTagException {
        // Resolve any character references in the attribute
        altTextResolved = resolveCharacterReferences
                                    (altText, altTextResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(altTextResolved != null) {
            // When a resolved value is null, no setter runs and the attributes instance keeps
            // whatever value it already held for that property. Expressions are evaluated on the
            // resolved text, so character references are replaced before evaluation, never after.
            // Every attribute below is handled the same way.
            attributes.setAltText(evaluateExpression(altTextResolved));
        }
        // Resolve any character references in the attribute
        assetURLsuffixResolved = resolveCharacterReferences
                                    (assetURLsuffix, assetURLsuffixResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(assetURLsuffixResolved != null) {
            // The resolved and evaluated suffix is passed to setAssetURLsuffix as it stands. It is
            // not combined with src or url here.
            attributes.setAssetURLsuffix(evaluateExpression(assetURLsuffixResolved));
        }
        // Resolve any character references in the attribute
        styleClassResolved = resolveCharacterReferences
                                    (styleClass, styleClassResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(styleClassResolved != null) {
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
            attributes.setPane(evaluateExpression(paneResolved));
        }
        // Resolve any character references in the attribute
        srcResolved = resolveCharacterReferences
                                    (src, srcResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(srcResolved != null) {
            // The src value is copied after pane and before title. No attribute in this method
            // depends on another's value, so this order has no effect on the result.
            attributes.setSrc(evaluateExpression(srcResolved));
        }
        // Resolve any character references in the attribute
        titleResolved = resolveCharacterReferences
                                    (title, titleResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
        // Resolve any character references in the attribute
        urlResolved = resolveCharacterReferences
                                    (url, urlResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(urlResolved != null) {
            // Only the url and urlc values given to this tag reach the attributes instance.
            // Neither is filled in from the other when one is absent.
            attributes.setUrl(evaluateExpression(urlResolved));
        }
        // Resolve any character references in the attribute
        urlcResolved = resolveCharacterReferences
                                    (urlc, urlcResolved);
        // If the attribute has been set then set it in the attributes instance.
        if(urlcResolved != null) {
            attributes.setUrlc(evaluateExpression(urlcResolved));
        }
        // Start the element; a logo never has a body to evaluate
        try {
            // elementStart receives the attributes instance, so every attribute above must be
            // copied into it first. The start code it returns is not read.
            element.elementStart(context, attributes);
            // 0 is returned whatever code elementStart gives, so the body handling of this tag
            // never depends on the element's start result. This differs from ListItemTag, which
            // maps its start code.
            return SKIP_BODY;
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
            // unexpected one, ends it. Unlike the start result, the end result is always mapped.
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
        // pass to resolveCharacterReferences. Any new attribute added to this class needs both of
        // its fields cleared here.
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
        this.src = null;
        this.srcResolved = null;
        this.title = null;
        this.titleResolved = null;
        this.url = null;
        this.urlResolved = null;
        this.urlc = null;
        this.urlcResolved = null;
        // The element is reset with the current context before the base class resets its own
        // state.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * Ask the attributes instance to reset it's attributes.
     */
    protected void resetAttributes() {
        ((AbstractImageAttributes)attributes).reset();
        // The logo attributes are reset through their AbstractImageAttributes type, which
        // LogoAttributes must remain for the cast to succeed. This happens before the base class
        // resets its own attributes.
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
