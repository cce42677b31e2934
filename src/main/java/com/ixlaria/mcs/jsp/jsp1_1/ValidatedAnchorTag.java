package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.ValidatedAnchorAttributes;
import com.ixlaria.mcs.papi.ValidatedAnchorElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * JSP Tag for the ValidatedAnchor PAPI element.
 */
public final class ValidatedAnchorTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * The "mark" is a copyright statement.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(ValidatedAnchorTag.class);

    /**
     * The PAPI attributes.
     */
    private ValidatedAnchorAttributes attributes =
            new ValidatedAnchorAttributes();

    /**
     * The PAPI element.
     */
    private ValidatedAnchorElement element = new ValidatedAnchorElement();

    /**
     * The PAPI accessKey attribute.
     */
    private String accessKey;

    /**
     * The PAPI accessKey attribute with its character references resolved.
     */
    private String accessKeyResolved;

    /**
     * The PAPI styleClass attribute.
     */
    private String styleClass;

    /**
     * The PAPI styleClass attribute with its character references resolved.
     */
    private String styleClassResolved;

    /**
     * The PAPI expr attribute.
     */
    private String expr;

    /**
     * The PAPI expr attribute with its character references resolved.
     */
    private String exprResolved;

    /**
     * The PAPI href attribute.
     */
    private String href;

    /**
     * The PAPI href attribute with its character references resolved.
     */
    private String hrefResolved;

    /**
     * The PAPI id attribute.
     */
    private String id;

    /**
     * The PAPI id attribute with its character references resolved.
     */
    private String idResolved;

    /**
     * The PAPI name attribute.
     */
    private String name;

    /**
     * The PAPI name attribute with its character references resolved.
     */
    private String nameResolved;

    /**
     * The PAPI onblur attribute.
     */
    private String onblur;

    /**
     * The PAPI onblur attribute with its character references resolved.
     */
    private String onblurResolved;

    /**
     * The PAPI onclick attribute.
     */
    private String onclick;

    /**
     * The PAPI onclick attribute with its character references resolved.
     */
    private String onclickResolved;

    /**
     * The PAPI ondblclick attribute.
     */
    private String ondblclick;

    /**
     * The PAPI ondblclick attribute with its character references resolved.
     */
    private String ondblclickResolved;

    /**
     * The PAPI onfocus attribute.
     */
    private String onfocus;

    /**
     * The PAPI onfocus attribute with its character references resolved.
     */
    private String onfocusResolved;

    /**
     * The PAPI onkeydown attribute.
     */
    private String onkeydown;

    /**
     * The PAPI onkeydown attribute with its character references resolved.
     */
    private String onkeydownResolved;

    /**
     * The PAPI onkeypress attribute.
     */
    private String onkeypress;

    /**
     * The PAPI onkeypress attribute with its character references resolved.
     */
    private String onkeypressResolved;

    /**
     * The PAPI onkeyup attribute.
     */
    private String onkeyup;

    /**
     * The PAPI onkeyup attribute with its character references resolved.
     */
    private String onkeyupResolved;

    /**
     * The PAPI onmousedown attribute.
     */
    private String onmousedown;

    /**
     * The PAPI onmousedown attribute with its character references resolved.
     */
    private String onmousedownResolved;

    /**
     * The PAPI onmousemove attribute.
     */
    private String onmousemove;

    /**
     * The PAPI onmousemove attribute with its character references resolved.
     */
    private String onmousemoveResolved;

    /**
     * The PAPI onmouseout attribute.
     */
    private String onmouseout;

    /**
     * The PAPI onmouseout attribute with its character references resolved.
     */
    private String onmouseoutResolved;

    /**
     * The PAPI onmouseover attribute.
     */
    private String onmouseover;

    /**
     * The PAPI onmouseover attribute with its character references resolved.
     */
    private String onmouseoverResolved;

    /**
     * The PAPI onmouseup attribute.
     */
    private String onmouseup;

    /**
     * The PAPI onmouseup attribute with its character references resolved.
     */
    private String onmouseupResolved;

    /**
     * The PAPI pane attribute.
     */
    private String pane;

    /**
     * The PAPI pane attribute with its character references resolved.
     */
    private String paneResolved;

    /**
     * The PAPI segment attribute.
     */
    private String segment;

    /**
     * The PAPI segment attribute with its character references resolved.
     */
    private String segmentResolved;

    /**
     * The PAPI shortcut attribute.
     */
    private String shortcut;

    /**
     * The PAPI shortcut attribute with its character references resolved.
     */
    private String shortcutResolved;

    /**
     * The PAPI tabindex attribute.
     */
    private String tabindex;

    /**
     * The PAPI tabindex attribute with its character references resolved.
     */
    private String tabindexResolved;

    /**
     * The PAPI target attribute.
     */
    private String target;

    /**
     * The PAPI target attribute with its character references resolved.
     */
    private String targetResolved;

    /**
     * The PAPI title attribute.
     */
    private String title;

    /**
     * The PAPI title attribute with its character references resolved.
     */
    private String titleResolved;

    public ValidatedAnchorTag() {
        super(true);
    }

    /**
     * Each setter stores the raw value and clears its resolved copy. doMarinerStartTag passes the
     * resolved copy back into resolveCharacterReferences, so a copy left from an earlier value
     * could be paired with a new raw value. Every setter below follows this rule.
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        this.accessKeyResolved = null;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    public void setHref(String href) {
        this.href = href;
        this.hrefResolved = null;
    }

    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }

    public void setOnblur(String onblur) {
        this.onblur = onblur;
        this.onblurResolved = null;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    public void setOnfocus(String onfocus) {
        this.onfocus = onfocus;
        this.onfocusResolved = null;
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

    public void setSegment(String segment) {
        this.segment = segment;
        this.segmentResolved = null;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
        this.shortcutResolved = null;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
        this.tabindexResolved = null;
    }

    public void setTarget(String target) {
        this.target = target;
        this.targetResolved = null;
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    // Javadoc inherited.
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve character references.
        accessKeyResolved = resolveCharacterReferences(accessKey, accessKeyResolved);
        // A null result means the attribute was not set, so the matching PAPI attribute keeps
        // whatever attributes already holds. Only attributes.reset() in resetAttributes clears it.
        // evaluateExpression always receives the resolved text, never the raw value.
        if (accessKeyResolved != null) {
            // The resolved value is written back to the field rather than kept in a local. It
            // therefore survives until the next start tag, until its setter runs or until
            // resetInternalState clears it.
            attributes.setAccessKey(evaluateExpression(accessKeyResolved));
        }
        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        hrefResolved = resolveCharacterReferences(href, hrefResolved);
        if (hrefResolved != null) {
            attributes.setHref(evaluateExpression(hrefResolved));
        }
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
        // The JSP attribute names are all lower case, while the PAPI setters use camel case:
        // onblur maps to setOnBlur.
        onblurResolved = resolveCharacterReferences(onblur, onblurResolved);
        if (onblurResolved != null) {
            attributes.setOnBlur(evaluateExpression(onblurResolved));
        }
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            // This is the one attribute whose PAPI setter name differs in wording as well as case:
            // ondblclick maps to setOnDoubleClick.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        onfocusResolved = resolveCharacterReferences(onfocus, onfocusResolved);
        if (onfocusResolved != null) {
            attributes.setOnFocus(evaluateExpression(onfocusResolved));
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
        segmentResolved = resolveCharacterReferences(segment, segmentResolved);
        if (segmentResolved != null) {
            attributes.setSegment(evaluateExpression(segmentResolved));
        }
        shortcutResolved = resolveCharacterReferences(shortcut, shortcutResolved);
        if (shortcutResolved != null) {
            attributes.setShortcut(evaluateExpression(shortcutResolved));
        }
        tabindexResolved = resolveCharacterReferences(tabindex, tabindexResolved);
        if (tabindexResolved != null) {
            // tabindex is passed on as a string after expression evaluation. No number is parsed
            // here.
            attributes.setTabindex(evaluateExpression(tabindexResolved));
        }
        targetResolved = resolveCharacterReferences(target, targetResolved);
        if (targetResolved != null) {
            attributes.setTarget(evaluateExpression(targetResolved));
        }
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        try {
            // This block must stay after every attribute assignment above, because elementStart
            // reads the attributes object as filled so far. Any result other than 101, not just
            // one named code, skips the body.
            int result = element.elementStart(context, attributes);
            // 101 is the PAPI code for processing the element's body.
            if (result == 101) {
                return BodyTag.EVAL_BODY_TAG;
            } else {
                return BodyTag.SKIP_BODY;
            }
        } catch (PAPIException e) {
            // A PAPIException is wrapped in MarinerJspTagException, so it leaves through this
            // method's JspTagException signature.
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            // elementEnd receives the same attributes instance that was filled for elementStart,
            // still holding the start-tag values.
            int result = element.elementEnd(context, attributes);
            // 102 is the PAPI code for continuing with the page.
            if (result == 102) {
                return BodyTag.EVAL_PAGE;
            } else {
                // Every result other than 102 stops the rest of the page, including codes this
                // method does not name.
                return Tag.SKIP_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected void resetInternalState() {
        // Raw and resolved values are cleared in pairs, so no resolved copy outlives its raw
        // value. The element is reset only after all fields are cleared, and the superclass reset
        // runs last.
        this.accessKey = null;
        this.accessKeyResolved = null;
        this.styleClass = null;
        this.styleClassResolved = null;
        this.expr = null;
        this.exprResolved = null;
        this.href = null;
        this.hrefResolved = null;
        this.id = null;
        this.idResolved = null;
        this.name = null;
        this.nameResolved = null;
        this.onblur = null;
        this.onblurResolved = null;
        this.onclick = null;
        this.onclickResolved = null;
        this.ondblclick = null;
        this.ondblclickResolved = null;
        this.onfocus = null;
        this.onfocusResolved = null;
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
        this.segment = null;
        this.segmentResolved = null;
        this.shortcut = null;
        this.shortcutResolved = null;
        this.tabindex = null;
        this.tabindexResolved = null;
        this.target = null;
        this.targetResolved = null;
        this.title = null;
        this.titleResolved = null;
        element.elementReset(context);
        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        // Only the PAPI attributes object is cleared here. The raw and resolved strings are
        // cleared in resetInternalState, so each reset covers separate state.
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // The writer is obtained from the element using the current attributes, so it reflects
            // the values set in doMarinerStartTag.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // This is the same delegation as getContentWriter, using the element's direct writer.
            // A failure is wrapped the same way.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
