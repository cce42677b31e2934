package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SmallAttributes;
import com.ixlaria.mcs.papi.SmallElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Emulates the &lt;SMALL&gt; and &lt;/SMALL&gt; tags in HTML.
 * 
* <p>This tag has "pass through" attributes. See the Mariner JSP datasheet
 * for a description of these attributes, and how to use them for further
 * customisation of the tag output.</p>
 *
 * @ixlaria-api-include-in InternalPublicAPI
 * @ixlaria-api-include-in InternalDeveloperAPI
 */
public final class SmallTag extends MarinerBodyTagSupport
                                implements PAPIConstants {

    /**
     * The copyright string embedded in the binary distribution.
     */
    private static String mark = "(c) Example Software Ltd 2001. "
			+ "All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(SmallTag.class);

    /**
     * The AbstractAttributes object maintained by this tag.
     */
    private SmallAttributes attributes = new SmallAttributes();

    /**
     * The SmallElement object maintained by the tag.
     */
    private SmallElement element = new SmallElement();

    /**
     * The original (i.e. tokenised) value of the styleClass attribute.
     */
    private String styleClass;

    /**
     * The resolved representation of styleClass.
     */
    private String styleClassResolved;

    /**
     * The original (i.e. tokenised) value of the expr attribute.
     */
    private String expr;

    /**
     * The resolved representation of expr.
     */
    private String exprResolved;

    /**
     * The original (i.e. tokenised) value of the id attribute.
     */
    private String id;

    /**
     * The resolved representation of id.
     */
    private String idResolved;

    /**
     * The original (i.e. tokenised) value of the onclick attribute.
     */
    private String onclick;

    /**
     * The resolved representation of onclick.
     */
    private String onclickResolved;

    /**
     * The original (i.e. tokenised) value of the ondblclick attribute.
     */
    private String ondblclick;

    /**
     * The resolved representation of ondblclick.
     */
    private String ondblclickResolved;

    /**
     * The original (i.e. tokenised) value of the onkeydown attribute.
     */
    private String onkeydown;

    /**
     * The resolved representation of onkeydown.
     */
    private String onkeydownResolved;

    /**
     * The original (i.e. tokenised) value of the onkeypress attribute.
     */
    private String onkeypress;

    /**
     * The resolved representation of onkeypress.
     */
    private String onkeypressResolved;

    /**
     * The original (i.e. tokenised) value of the onkeyup attribute.
     */
    private String onkeyup;

    /**
     * The resolved representation of onkeyup.
     */
    private String onkeyupResolved;

    /**
     * The original (i.e. tokenised) value of the onmousedown attribute.
     */
    private String onmousedown;

    /**
     * The resolved representation of onmousedown.
     */
    private String onmousedownResolved;

    /**
     * The original (i.e. tokenised) value of the onmousemove attribute.
     */
    private String onmousemove;

    /**
     * The resolved representation of onmousemove.
     */
    private String onmousemoveResolved;

    /**
     * The original (i.e. tokenised) value of the onmouseout attribute.
     */
    private String onmouseout;

    /**
     * The resolved representation of onmouseout.
     */
    private String onmouseoutResolved;

    /**
     * The original (i.e. tokenised) value of the onmouseover attribute.
     */
    private String onmouseover;

    /**
     * The resolved representation of onmouseover.
     */
    private String onmouseoverResolved;

    /**
     * The original (i.e. tokenised) value of the onmouseup attribute.
     */
    private String onmouseup;

    /**
     * The resolved representation of onmouseup.
     */
    private String onmouseupResolved;

    /**
     * The original (i.e. tokenised) value of the title attribute.
     */
    private String title;

    /**
     * The resolved representation of title.
     */
    private String titleResolved;

// --------------------- Javadoc comment inherited ---------------------

    /**
     * Create an instance of this tag and configure the tag base class for
     * support. Note that we pass <code>true</code> to the superclass
     * constructor.
     *
     */
    public SmallTag() {
        // Unlike SelectTag, this tag passes true to the base class.
        super(true);
    }

    // Javadoc comment inherited from AttributeOwner
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // The resolved copy is cleared whenever the raw value changes, so a stale resolution is
        // never paired with a new raw value.
        this.styleClassResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setExpr(String expr) {
        this.expr = expr;
        // The same rule applies to every setter below: store the raw value and discard its
        // resolved form.
        this.exprResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        // Clearing onclickResolved makes the next start tag resolve and evaluate the new script
        // text.
        this.onclickResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setTitle(String title) {
        this.title = title;
        // Title follows the same pattern as the event attributes.
        this.titleResolved = null;
    }

    // Javadoc comment inherited from BaseTag
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve any ampersand special characters in the attributes.
        styleClassResolved = resolveCharacterReferences(
                styleClass, styleClassResolved);
        // Each attribute is first resolved for character references, then evaluated. It is set
        // only when non-null, so absent attributes leave the attributes object untouched.
        if (styleClassResolved != null) {
        	attributes.setStyleClass(
                    evaluateExpression(styleClassResolved));
        }
        // Expr is resolved and evaluated like the pass-through attributes, before the element
        // starts.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
        	attributes.setId(evaluateExpression(idResolved));
        }
        // The JSP attribute names are lower case, while the PAPI setters use camel case, so the
        // mapping is by hand for each attribute.
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        // Ondblclick maps to setOnDoubleClick, the one setter whose name differs from the
        // attribute beyond case.
        ondblclickResolved = resolveCharacterReferences(
                ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        onkeydownResolved = resolveCharacterReferences(
                onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        onkeypressResolved = resolveCharacterReferences(
                onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        onmousedownResolved = resolveCharacterReferences(
                onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        onmousemoveResolved = resolveCharacterReferences(
                onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        onmouseoutResolved = resolveCharacterReferences(
                onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        onmouseoverResolved = resolveCharacterReferences(
                onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        onmouseupResolved = resolveCharacterReferences(
                onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        // Title is the last attribute set. All of them must be in place before elementStart below
        // reads them.
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
        	attributes.setTitle(evaluateExpression(titleResolved));
        }

        // The element starts only after every present attribute has been copied into attributes.
        try {
            int result = element.elementStart(context, attributes);
            // Only a result of 101 lets the body be evaluated; any other value skips it.
            if (result == 101) {
                return BodyTag.EVAL_BODY_TAG;
            } else {
                return Tag.SKIP_BODY;
            }
        } catch (PAPIException e) {
            // A PAPI failure is rethrown wrapped, so the container sees a tag exception holding
            // the original.
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc comment inherited from BaseTag
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            int result = element.elementEnd(context, attributes);
            // Only 102 continues the page; any other result skips the rest of it.
            if (result == 102) {
                return Tag.EVAL_PAGE;
            } else {
                return Tag.SKIP_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc comment inherited from BaseTag
    protected void resetInternalState() {
        // Reset internal state held by this tag object.
        styleClass = null;
        // Every raw and resolved pair is cleared, so a reused tag instance carries no attribute
        // from its previous use.
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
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
        title = null;
        titleResolved = null;
        // The element is reset with the current context before the base class resets its own
        // state.
        element.elementReset(context);
        super.resetInternalState();
    }

    // Javadoc comment inherited from BaseTag
    protected void resetAttributes() {
        // Reset this tag's AttributeHandler.
        attributes.reset();
        // This reset is needed because doMarinerStartTag only sets non-null attributes. Without
        // it, an attribute given on an earlier use would still be applied.
        super.resetAttributes();
    }

    // Javadoc comment inherited from MarinerBodyTagSupport
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // The content writer is built from the same attributes the element was started with.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc comment inherited from MarinerBodyTagSupport
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // The direct writer also comes from the element and uses the same attributes.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
