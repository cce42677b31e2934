package com.ixlaria.mcs.jsp.jsp1_1;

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

/**
 * JSP tag for the dynamic visual element. Its attributes are passed to a
 * {@link DynamicVisualElement}; the tag has no body.
 */
public final class DynamicVisualTag
        extends MarinerTagSupport
        implements PAPIConstants {

    private static String mark = "(c) Sample Software Company 2001. " +
        "All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(DynamicVisualTag.class);

    /**
     * The attributes object to hold our attribute values during visit.
     */
    private DynamicVisualAttributes attributes =
        new DynamicVisualAttributes();

    /**
     * The element that does the processing.
     */
    private DynamicVisualElement element =
        new DynamicVisualElement();

    /**
     * The alternate image.
     */
    private String altImg;

    /**
     * The resolved value of altImg.
     */
    private String altImgResolved;

    /**
     * the alternate text.
     */
    private String altText;

    /**
     * The resolved value of altText.
     */
    private String altTextResolved;

    /**
     * The suffix of the asset URLs.
     */
    private String assetURLsuffix;

    /**
     * The resolved value of assetURLsuffix.
     */
    private String assetURLsuffixResolved;

    /**
     * The style class.
     */
    private String styleClass;

    /**
     * The resolved value of styleClass.
     */
    private String styleClassResolved;

    /**
     * the expression.
     */
    private String expr;

    /**
     * The resolved value of expr.
     */
    private String exprResolved;

    /**
     * An identifier for this element.
     */
    private String id;

    /**
     * The resolved value of id.
     */
    private String idResolved;

    /**
     * the name of the resulting element.
     */
    private String name;

    /**
     * The resolved value of name.
     */
    private String nameResolved;

    /**
     * script to execute if mouse button click.
     */
    private String onclick;

    /**
     * The resolved value of onclick.
     */
    private String onclickResolved;

    /**
     * script to execute if mouse double click.
     */
    private String ondblclick;

    /**
     * The resolved value of ondblclick.
     */
    private String ondblclickResolved;

    /**
     * What to do when a key is pushed down.
     */
    private String onkeydown;

    /**
     * The resolved value of onkeydown.
     */
    private String onkeydownResolved;

    /**
     * What to do when a key is pushed down and released.
     */
    private String onkeypress;

    /**
     * The resolved value of onkeypress.
     */
    private String onkeypressResolved;

    /**
     * What to do when a key is released.
     */
    private String onkeyup;

    /**
     * The resolved value of onkeyup.
     */
    private String onkeyupResolved;

    /**
     * script to execute if mouse button is pressed.
     */
    private String onmousedown;

    /**
     * The resolved value of onmousedown.
     */
    private String onmousedownResolved;

    /**
     * script to execute if mouse is moved.
     */
    private String onmousemove;

    /**
     * The resolved value of onmousemove.
     */
    private String onmousemoveResolved;

    /**
     * script to execute if mouse is moved off the object.
     */
    private String onmouseout;

    /**
     * The resolved value of onmouseout.
     */
    private String onmouseoutResolved;

    /**
     * script to execute if mouse is moved over the object.
     */
    private String onmouseover;

    /**
     * The resolved value of onmouseover.
     */
    private String onmouseoverResolved;

    /**
     * script to execute if mouse button is released.
     */
    private String onmouseup;

    /**
     * The resolved value of onmouseup.
     */
    private String onmouseupResolved;

    /**
     * The name of the pane.
     */
    private String pane;

    /**
     * The resolved value of pane.
     */
    private String paneResolved;

    /**
     * position in the tabbing order.
     */
    private String tabindex;

    /**
     * The resolved value of tabindex.
     */
    private String tabindexResolved;

    /**
     * Advisory title to give this element.
     */
    private String title;

    /**
     * The resolved value of title.
     */
    private String titleResolved;

    /**
     * Each setter stores the raw attribute value and clears its resolved value. This means the
     * value later passed to resolveCharacterReferences never belongs to an earlier raw value.
     * Every setter below follows the same rule.
     */
    public void setAltImg (String altImg) {
        this.altImg = altImg;
        altImgResolved = null;
    }

    public void setAltText (String altText) {
        this.altText = altText;
        altTextResolved = null;
    }

    public void setAssetURLsuffix (String assetURLsuffix) {
        this.assetURLsuffix = assetURLsuffix;
        assetURLsuffixResolved = null;
    }

    public void setStyleClass (String styleClass) {
        this.styleClass = styleClass;
        styleClassResolved = null;
    }

    public void setExpr (String expr) {
        this.expr = expr;
        exprResolved = null;
    }

    public void setId (String id) {
        this.id = id;
        idResolved = null;
    }

    public void setName (String name) {
        this.name = name;
        nameResolved = null;
    }

    public void setOnclick (String onclick) {
        this.onclick = onclick;
        onclickResolved = null;
    }

    public void setOndblclick (String ondblclick) {
        this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }

    public void setOnkeydown (String onkeydown) {
        this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }

    public void setOnkeypress (String onkeypress) {
        this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }

    public void setOnkeyup (String onkeyup) {
        this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }

    public void setOnmousedown (String onmousedown) {
        this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }

    public void setOnmousemove (String onmousemove) {
        this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }

    public void setOnmouseout (String onmouseout) {
        this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }

    public void setOnmouseover (String onmouseover) {
        this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }

    public void setOnmouseup (String onmouseup) {
        this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }

    public void setPane (String pane) {
        this.pane = pane;
        paneResolved = null;
    }

    public void setTabindex (String tabindex) {
        this.tabindex = tabindex;
        tabindexResolved = null;
    }

    public void setTitle (String title) {
        this.title = title;
        titleResolved = null;
    }

    // Javadoc inherited.
    protected int doMarinerStartTag() throws JspTagException {

        // Each attribute is passed first through resolveCharacterReferences and then through
        // evaluateExpression. The resolved result is stored back in its field, so it is passed in
        // again on the next start tag until a setter or a reset clears it. An attribute whose
        // resolved value is null is never set here, so the attributes object keeps whatever it
        // held for that attribute before.
        altImgResolved = resolveCharacterReferences(altImg, altImgResolved);
        if (altImgResolved != null) {
            attributes.setAltImg(evaluateExpression(altImgResolved));
        }

        altTextResolved = resolveCharacterReferences(altText, altTextResolved);
        if (altTextResolved != null) {
            attributes.setAltText(evaluateExpression(altTextResolved));
        }

        assetURLsuffixResolved = resolveCharacterReferences(assetURLsuffix, assetURLsuffixResolved);
        if (assetURLsuffixResolved != null) {
            attributes.setAssetURLsuffix(evaluateExpression(assetURLsuffixResolved));
        }

        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }

        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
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

        tabindexResolved = resolveCharacterReferences(tabindex, tabindexResolved);
        if (tabindexResolved != null) {
            attributes.setTabindex(evaluateExpression(tabindexResolved));
        }

        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // The element's start result is not used. The tag has no body, so SKIP_BODY is returned
        // whenever elementStart completes. A PAPIException from the element is wrapped in a
        // MarinerJspTagException rather than passed out directly.
        try {
            element.elementStart(context, attributes);
            return SKIP_BODY;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected int doMarinerEndTag() throws JspTagException {
        try {
            // elementEnd gets the same attributes object that was filled at the start tag, so
            // nothing may reset it between the two calls.
            int result = element.elementEnd(context, attributes);

            // Only a result of 102 lets the rest of the page be evaluated.
            if (result != 102) {
                return MarinerTagSupport.SKIP_PAGE;
            } else {
                return MarinerTagSupport.EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected void resetInternalState() {
        // Both the raw and the resolved value of every attribute are cleared, so a reused tag
        // instance starts with no attribute set and nothing cached. An attribute added to this
        // class needs both of its fields cleared here as well. Otherwise a stale resolved value
        // would be handed to resolveCharacterReferences on the next use.
        altImg = null;
        altImgResolved = null;
        altText = null;
        altTextResolved = null;
        assetURLsuffix = null;
        assetURLsuffixResolved = null;
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        name = null;
        nameResolved = null;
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
        tabindex = null;
        tabindexResolved = null;
        title = null;
        titleResolved = null;

        // One element instance serves every use of this tag, so it is reset along with the tag's
        // own fields, before the superclass clears its state.
        element.elementReset(context);
        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        // The start tag sets only attributes whose resolved value is non-null. This reset is
        // therefore the only thing that keeps values from an earlier use out of the attributes
        // object. It is kept apart from resetInternalState, and both are needed for a clean reuse.
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter() throws JspTagException {
        try {
            // Both writers come from the element and the current attributes object, so they
            // reflect the values set at the start tag. A PAPIException is wrapped in the same way
            // as for the start and end tags.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
