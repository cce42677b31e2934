package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SubscriptAttributes;
import com.ixlaria.mcs.papi.SubscriptElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * This tag is used to render its contents as subscript.
 */
public final class SubscriptTag
    extends MarinerBodyTagSupport
    implements PAPIConstants {

    private static String mark =
        "(c) Example Widgets Co 2001. All Rights Reserved.";


    /**
     * The logger for this class.
     */
    private static final LogDispatcher logger = LocalizationFactory
        .createLogger(SubscriptTag.class);

    /**
     * The attributes passed to the element
     */
    private SubscriptAttributes attributes = new SubscriptAttributes();

    /**
     * The AbstractElement delegate for this class
     */
    private SubscriptElement element = new SubscriptElement();

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String styleClass;

    /**
     * Storage for 'styleClass' with character references resolved
     */
    private String styleClassResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String expr;

    /**
     * Storage for 'expr' with character references resolved
     */
    private String exprResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String id;

    /**
     * Storage for 'id' with character references resolved
     */
    private String idResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String onclick;

    /**
     * Storage for 'onclick' with character references resolved
     */
    private String onclickResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String ondblclick;

    /**
     * Storage for 'ondblclick' with character references resolved
     */
    private String ondblclickResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String onkeydown;

    /**
     * Storage for 'onkeydown' with character references resolved
     */
    private String onkeydownResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String onkeypress;

    /**
     * Storage for 'onkeypress' with character references resolved
     */
    private String onkeypressResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String onkeyup;

    /**
     * Storage for 'onkeyup' with character references resolved
     */
    private String onkeyupResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String onmousedown;

    /**
     * Storage for 'onmousedown' with character references resolved
     */
    private String onmousedownResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String onmousemove;

    /**
     * Storage for 'onmousemove' with character references resolved
     */
    private String onmousemoveResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String onmouseout;

    /**
     * Storage for 'onmouseout' with character references resolved
     */
    private String onmouseoutResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String onmouseover;

    /**
     * Storage for 'onmouseover' with character references resolved
     */
    private String onmouseoverResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String onmouseup;

    /**
     * Storage for 'onmouseup' with character references resolved
     */
    private String onmouseupResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String title;

    /**
     * Storage for 'title' with character references resolved
     */
    private String titleResolved;

    /**
     * No arguments constructor
     */
    public SubscriptTag() {
        // The flag is passed unchanged to MarinerBodyTagSupport; this class adds no other
        // construction state.
        super(true);
    }

    /**
     * Sets 'styleclass' attribute
     */
    public void setStyleClass(String styleClass) {
        // The cached resolved value is cleared whenever the raw value changes. doMarinerStartTag
        // passes the cache back into resolveCharacterReferences, so a stale cache could otherwise
        // outlive a new raw value. Every setter below follows the same rule.
        this.styleClass = styleClass;
        // Invalidate 'resolved' attribute variables
        this.styleClassResolved = null;
    }

    /**
     * Sets 'expr' attribute
     */
    public void setExpr(String expr) {
        this.expr = expr;
        // Invalidate 'resolved' attribute variables
        this.exprResolved = null;
    }

    /**
     * Sets 'id' attribute
     */
    public void setId(String id) {
        this.id = id;
        // Invalidate 'resolved' attribute variables
        this.idResolved = null;
    }

    /**
     * Sets 'onclick' attribute
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        // Invalidate 'resolved' attribute variables
        this.onclickResolved = null;
    }

    /**
     * Sets 'ondblclick' attribute
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        // Invalidate 'resolved' attribute variables
        this.ondblclickResolved = null;
    }

    /**
     * Sets 'onkeydown' attribute
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        // Invalidate 'resolved' attribute variables
        this.onkeydownResolved = null;
    }

    /**
     * Sets 'onkeypress' attribute
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        // Invalidate 'resolved' attribute variables
        this.onkeypressResolved = null;
    }

    /**
     * Sets 'onkeyup' attribute
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        // Invalidate 'resolved' attribute variables
        this.onkeyupResolved = null;
    }

    /**
     * Sets 'onmousedown' attribute
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        // Invalidate 'resolved' attribute variables
        this.onmousedownResolved = null;
    }

    /**
     * Sets 'onmousemove' attribute
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        // Invalidate 'resolved' attribute variables
        this.onmousemoveResolved = null;
    }

    /**
     * Sets 'onmouseout' attribute
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        // Invalidate 'resolved' attribute variables
        this.onmouseoutResolved = null;
    }

    /**
     * Sets 'onmouseover' attribute
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        // Invalidate 'resolved' attribute variables
        this.onmouseoverResolved = null;
    }

    /**
     * Sets 'onmouseup' attribute
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        // Invalidate 'resolved' attribute variables
        this.onmouseupResolved = null;
    }

    /**
     * Sets 'title' attribute
     */
    public void setTitle(String title) {
        this.title = title;
        // Invalidate 'resolved' attribute variables
        this.titleResolved = null;
    }

    /* javadoc copied from superclass */
    protected int doMarinerStartTag()
        throws JspTagException {

        // Initialize 'styleClass' attribute
        styleClassResolved = resolveCharacterReferences(styleClass, 
                                                        styleClassResolved);
        // Only attributes that resolve to non-null are copied. The attributes object is reused, so
        // an attribute left out on this use keeps any earlier value until resetAttributes clears
        // it. The same pattern holds for every attribute below.
        if (styleClassResolved != null) {
            // Character references are resolved before the expression is evaluated, so evaluation
            // sees the decoded text.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        // Initialize 'expr' attribute
        exprResolved = resolveCharacterReferences(expr, 
                                                        exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        // Initialize 'id' attribute
        idResolved = resolveCharacterReferences(id, 
                                                        idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        // Initialize 'onclick' attribute
        onclickResolved = resolveCharacterReferences(onclick, 
                                                        onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        // Initialize 'ondblclick' attribute
        ondblclickResolved = resolveCharacterReferences(ondblclick, 
                                                        ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        // Initialize 'onkeydown' attribute
        onkeydownResolved = resolveCharacterReferences(onkeydown, 
                                                        onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        // Initialize 'onkeypress' attribute
        onkeypressResolved = resolveCharacterReferences(onkeypress, 
                                                        onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        // Initialize 'onkeyup' attribute
        onkeyupResolved = resolveCharacterReferences(onkeyup, 
                                                        onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        // Initialize 'onmousedown' attribute
        onmousedownResolved = resolveCharacterReferences(onmousedown, 
                                                        onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(
                evaluateExpression(onmousedownResolved));
        }
        // Initialize 'onmousemove' attribute
        onmousemoveResolved = resolveCharacterReferences(onmousemove, 
                                                        onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(
                evaluateExpression(onmousemoveResolved));
        }
        // Initialize 'onmouseout' attribute
        onmouseoutResolved = resolveCharacterReferences(onmouseout, 
                                                        onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        // Initialize 'onmouseover' attribute
        onmouseoverResolved = resolveCharacterReferences(onmouseover, 
                                                        onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        // Initialize 'onmouseup' attribute
        onmouseupResolved = resolveCharacterReferences(onmouseup, 
                                                        onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        // Initialize 'title' attribute
        titleResolved = resolveCharacterReferences(title, 
                                                        titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // Every attribute has to be copied above before this point, because elementStart receives
        // the populated attributes object.
        try {
            // Any result other than 101, including an unexpected code, skips the body.
            int result = element.elementStart(context, attributes);
            // 101 asks for the element body to be processed
            return (result == 101) ?
                EVAL_BODY_TAG : SKIP_BODY;
        } catch (PAPIException e) {
            // PAPIException is not declared by this method, so it is wrapped in
            // MarinerJspTagException and rethrown.
            throw new MarinerJspTagException(e);
        }
    }

    /* javadoc copied from superclass */
    protected int doMarinerEndTag()
        throws JspTagException {

        try {
            // Any result other than 102 ends page processing, so an unknown code from elementEnd
            // stops the page rather than continuing it.
            int result = element.elementEnd(context, attributes);
            // 102 asks for the rest of the page to be processed
            return (result != 102) ?
                SKIP_PAGE : EVAL_PAGE;
        } catch (PAPIException e) {
            // PAPIException is wrapped in the same way as in doMarinerStartTag.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Clears each raw value together with its resolved cache, so a reused tag instance carries
     * neither into its next use. After that the delegate element is reset, and the base class
     * state is reset last.
     */
    protected void resetInternalState() {
        // Reset 'styleClass' attribute
        this.styleClass = null;
        this.styleClassResolved = null;
        // Reset 'expr' attribute
        this.expr = null;
        this.exprResolved = null;
        // Reset 'id' attribute
        this.id = null;
        this.idResolved = null;
        // Reset 'onclick' attribute
        this.onclick = null;
        this.onclickResolved = null;
        // Reset 'ondblclick' attribute
        this.ondblclick = null;
        this.ondblclickResolved = null;
        // Reset 'onkeydown' attribute
        this.onkeydown = null;
        this.onkeydownResolved = null;
        // Reset 'onkeypress' attribute
        this.onkeypress = null;
        this.onkeypressResolved = null;
        // Reset 'onkeyup' attribute
        this.onkeyup = null;
        this.onkeyupResolved = null;
        // Reset 'onmousedown' attribute
        this.onmousedown = null;
        this.onmousedownResolved = null;
        // Reset 'onmousemove' attribute
        this.onmousemove = null;
        this.onmousemoveResolved = null;
        // Reset 'onmouseout' attribute
        this.onmouseout = null;
        this.onmouseoutResolved = null;
        // Reset 'onmouseover' attribute
        this.onmouseover = null;
        this.onmouseoverResolved = null;
        // Reset 'onmouseup' attribute
        this.onmouseup = null;
        this.onmouseupResolved = null;
        // Reset 'title' attribute
        this.title = null;
        this.titleResolved = null;

        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * The attributes object is created once and reused, so it is cleared here rather than
     * replaced. Without this, attributes not set on a later use would carry over, because
     * doMarinerStartTag copies only non-null values.
     */
    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }

    /* javadoc copied from superclass */
    protected Writer getContentWriter()
        throws JspTagException {

        // The writer comes from the delegate element, using the same context and attributes object
        // that were passed to elementStart.
        try {
            return ((AbstractElement) element).getContentWriter(context, 
                                                                attributes);
        } catch (PAPIException e) {
            // PAPIException is wrapped so that callers only deal with JspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    /* javadoc copied from superclass */
    protected Writer getDirectWriter()
        throws JspTagException {

        // Same as getContentWriter, but it returns the delegate's direct writer.
        try {
            return ((AbstractElement) element).getDirectWriter(context, 
                                                               attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
