package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.ParagraphAttributes;
import com.ixlaria.mcs.papi.ParagraphElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Convert ParagraphElement into a JSP tag.
 */
public final
class ParagraphTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Copyright mark.
     */
    private static String mark
            = "(c) Acme Corp 2001. All Rights Reserved.";

    /**
     * The <code>LogDispatcher</code> for this class.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(ParagraphTag.class);

    // Create the attributes object.
    private ParagraphAttributes attributes = new ParagraphAttributes();

    // Create the element.
    private ParagraphElement element = new ParagraphElement();

    /**
     * Each attribute is held twice: the raw string the container passes to its setter, and that
     * string after character references are resolved. The resolved copy stays null until the start
     * tag fills it. The setters and resetInternalState clear it again.
     */
    private String styleClass;
    private String styleClassResolved;
    private String expr;
    private String exprResolved;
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
    private String title;
    private String titleResolved;

    /**
     * Create an instance of <code>ParagraphTag</code>.
     */
    public ParagraphTag() {
        super(true);
    }

    /**
     * Set the <code>class</code> attribute.
     * @param styleClass Value of the class attribute
     */
    public void setStyleClass (String styleClass) {
        // Clearing the resolved copy makes the next start tag resolve this new raw value. Without
        // it, the start tag could be handed the resolution of an earlier value. Every setter below
        // keeps the same rule.
        this.styleClass = styleClass;
        styleClassResolved = null;
    }   // End of setStyleClass()

    /**
     * Set the <code>expr</code> attribute.
     * @param expr Value of the expr attribute
     */
    public void setExpr (String expr) {
        this.expr = expr;
        exprResolved = null;
    }   // End of setExpr()

    /**
     * Set the <code>id</code> attribute.
     * @param id Value of the id attribute
     */
    public void setId (String id) {
        this.id = id;
        idResolved = null;
    }   // End of setId()

    /**
     * Set the <code>onclick</code> attribute.
     * @param onclick Value of the onclick attribute
     */
    public void setOnclick (String onclick) {
        this.onclick = onclick;
        onclickResolved = null;
    }   // End of setOnclick()

    /**
     * Set the <code>ondblclick</code> attribute.
     * @param ondblclick Value of the ondblclick attribute
     */
    public void setOndblclick (String ondblclick) {
        this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }   // End of setOndblclick()

    /**
     * Set the <code>onkeydown</code> attribute.
     * @param onkeydown Value of the onkeydown attribute
     */
    public void setOnkeydown (String onkeydown) {
        this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }   // End of setOnkeydown()

    /**
     * Set the <code>onkeypress</code> attribute.
     * @param onkeypress Value of the onkeypress attribute
     */
    public void setOnkeypress (String onkeypress) {
        this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }   // End of setOnkeypress()

    /**
     * Set the <code>onkeyup</code> attribute.
     * @param onkeyup Value of the onkeyup attribute
     */
    public void setOnkeyup (String onkeyup) {
        this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }   // End of setOnkeyup()

    /**
     * Set the <code>onmousedown</code> attribute.
     * @param onmousedown Value of the onmousedown attribute
     */
    public void setOnmousedown (String onmousedown) {
        this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }   // End of setOnmousedown()

    /**
     * Set the <code>onmousemove</code> attribute.
     * @param onmousemove Value of the onmousemove attribute
     */
    public void setOnmousemove (String onmousemove) {
        this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }   // End of setOnmousemove()

    /**
     * Set the <code>onmouseout</code> attribute.
     * @param onmouseout Value of the onmouseout attribute
     */
    public void setOnmouseout (String onmouseout) {
        this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }   // End of setOnmouseout()

    /**
     * Set the <code>onmouseover</code> attribute.
     * @param onmouseover Value of the onmouseover attribute
     */
    public void setOnmouseover (String onmouseover) {
        this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }   // End of setOnmouseover()

    /**
     * Set the <code>onmouseup</code> attribute.
     * @param onmouseup Value of the onmouseup attribute
     */
    public void setOnmouseup (String onmouseup) {
        this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }   // End of setOnmouseup()

    /**
     * Set the <code>pane</code> attribute.
     * @param pane Value of the pane attribute
     */
    public void setPane (String pane) {
        // The pane attribute is on this tag and not on PaneTag. It is handled like the others.
        this.pane = pane;
        paneResolved = null;
    }   // End of setPane()

    /**
     * Set the <code>title</code> attribute.
     * @param title Value of the title attribute
     */
    public void setTitle (String title) {
        this.title = title;
        titleResolved = null;
    }   // End of setTitle()

    // Javadoc inherited
    protected int doMarinerStartTag() throws JspTagException {
        // Resolve any character references
        styleClassResolved = resolveCharacterReferences
            (styleClass,
             styleClassResolved);
        // The previous resolved value is passed back in along with the raw one. When the result is
        // null the attribute is not set at all, so the attributes object keeps whatever it already
        // holds. resetAttributes clears it between uses.
        if (styleClassResolved != null) {
            // Set the attribute
            attributes.setStyleClass
                (evaluateExpression(styleClassResolved));
        }   // End of if (styleClassResolved != null)
        // The expr attribute gets no special handling. It is resolved and evaluated exactly like
        // the other attributes.
        exprResolved = resolveCharacterReferences
            (expr,
             exprResolved);
        if (exprResolved != null) {
            // Set the attribute
            attributes.setExpr
                (evaluateExpression(exprResolved));
        }   // End of if (exprResolved != null)
        idResolved = resolveCharacterReferences
            (id,
             idResolved);
        if (idResolved != null) {
            // Set the attribute
            attributes.setId
                (evaluateExpression(idResolved));
        }   // End of if (idResolved != null)
        onclickResolved = resolveCharacterReferences
            (onclick,
             onclickResolved);
        if (onclickResolved != null) {
            // Set the attribute
            attributes.setOnClick
                (evaluateExpression(onclickResolved));
        }   // End of if (onclickResolved != null)
        ondblclickResolved = resolveCharacterReferences
            (ondblclick,
             ondblclickResolved);
        if (ondblclickResolved != null) {
            // Set the attribute
            attributes.setOnDoubleClick
                (evaluateExpression(ondblclickResolved));
        }   // End of if (ondblclickResolved != null)
        onkeydownResolved = resolveCharacterReferences
            (onkeydown,
             onkeydownResolved);
        if (onkeydownResolved != null) {
            // Set the attribute
            attributes.setOnKeyDown
                (evaluateExpression(onkeydownResolved));
        }   // End of if (onkeydownResolved != null)
        onkeypressResolved = resolveCharacterReferences
            (onkeypress,
             onkeypressResolved);
        if (onkeypressResolved != null) {
            // Set the attribute
            attributes.setOnKeyPress
                (evaluateExpression(onkeypressResolved));
        }   // End of if (onkeypressResolved != null)
        onkeyupResolved = resolveCharacterReferences
            (onkeyup,
             onkeyupResolved);
        if (onkeyupResolved != null) {
            // Set the attribute
            attributes.setOnKeyUp
                (evaluateExpression(onkeyupResolved));
        }   // End of if (onkeyupResolved != null)
        onmousedownResolved = resolveCharacterReferences
            (onmousedown,
             onmousedownResolved);
        if (onmousedownResolved != null) {
            // Set the attribute
            attributes.setOnMouseDown
                (evaluateExpression(onmousedownResolved));
        }   // End of if (onmousedownResolved != null)
        onmousemoveResolved = resolveCharacterReferences
            (onmousemove,
             onmousemoveResolved);
        if (onmousemoveResolved != null) {
            // Set the attribute
            attributes.setOnMouseMove
                (evaluateExpression(onmousemoveResolved));
        }   // End of if (onmousemoveResolved != null)
        onmouseoutResolved = resolveCharacterReferences
            (onmouseout,
             onmouseoutResolved);
        if (onmouseoutResolved != null) {
            // Set the attribute
            attributes.setOnMouseOut
                (evaluateExpression(onmouseoutResolved));
        }   // End of if (onmouseoutResolved != null)
        onmouseoverResolved = resolveCharacterReferences
            (onmouseover,
             onmouseoverResolved);
        if (onmouseoverResolved != null) {
            // Set the attribute
            attributes.setOnMouseOver
                (evaluateExpression(onmouseoverResolved));
        }   // End of if (onmouseoverResolved != null)
        onmouseupResolved = resolveCharacterReferences
            (onmouseup,
             onmouseupResolved);
        if (onmouseupResolved != null) {
            // Set the attribute
            attributes.setOnMouseUp
                (evaluateExpression(onmouseupResolved));
        }   // End of if (onmouseupResolved != null)
        // The pane value is resolved and evaluated in the same way, then placed on the attributes
        // before elementStart sees them.
        paneResolved = resolveCharacterReferences
            (pane,
             paneResolved);
        if (paneResolved != null) {
            // Set the attribute
            attributes.setPane
                (evaluateExpression(paneResolved));
        }   // End of if (paneResolved != null)
        titleResolved = resolveCharacterReferences
            (title,
             titleResolved);
        if (titleResolved != null) {
            // Set the attribute
            attributes.setTitle
                (evaluateExpression(titleResolved));
        }   // End of if (titleResolved != null)
        // All attributes are copied in above before this call, because elementStart is given the
        // attributes object as it stands at this point. Anything set later plays no part in this
        // start.
        try {
            int ret = element.elementStart(context,
                                           attributes);
            // Evaluate the body only if the element asked for it
            if (ret == 101) {
                // Only a return value of 101 leads to body evaluation. Every other value skips the
                // body, including values not expected here.
                ret = BodyTag.EVAL_BODY_TAG;
            } else {
                ret = Tag.SKIP_BODY;
            } // End of else

            return ret;
        } catch (PAPIException pe) {
            // The PAPIException from elementStart is not allowed through this method's throws
            // clause. It is wrapped in the tag exception, with the original passed along.
            throw new MarinerJspTagException(pe);
        }   // End of try/catch
    }   // End of doMarinerStartTag()

    // Javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {
        try {
            int ret = element.elementEnd(context,
                                         attributes);
            // Carry on with the page only if the element asked for it
            if (ret == 102) {
                // Only 102 lets the page continue. Any other value from elementEnd makes the
                // container skip the rest of the page.
                ret = Tag.EVAL_PAGE;
            } else {
                ret = Tag.SKIP_PAGE;
            } // End of else

            return ret;
        } catch (PAPIException pe) {
            // A failure from elementEnd is wrapped the same way as in doMarinerStartTag.
            throw new MarinerJspTagException(pe);
        }   // End of try/catch
    }   // End of doMarinerEndTag()

    // Javadoc inherited
    protected void resetInternalState() {
        // Raw and resolved values are both cleared, pane included, so a reused tag instance starts
        // with no attribute set and no stale resolution.
        styleClass = null;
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
        pane = null;
        paneResolved = null;
        title = null;
        titleResolved = null;
        // Call reset on the element
        element.elementReset(context);

        // The base-class reset must still run once this class's own fields and the element are
        // reset. Dropping this call would leave the inherited state in place.
        super.resetInternalState();
    }   // End of resetInternalState()

    // Javadoc inherited
    protected void resetAttributes() {
        // Reset attributes
        attributes.reset();

        // The start tag only sets attributes that have a resolved value. Clearing the attributes
        // object here keeps values from one use of the tag out of the next.
        super.resetAttributes();
    }   // End of resetAttributes()

    // Javadoc inherited
    protected Writer getContentWriter() throws javax.servlet.jsp.JspTagException {
        try {
            // The content writer comes from the element, given the same attributes object used at
            // start and end.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }   // End of try/catch
    }   // End of getContentWriter()

    // Javadoc inherited
    protected Writer getDirectWriter() throws javax.servlet.jsp.JspTagException {
        try {
            // The direct writer is obtained the same way. A PAPIException is wrapped as above.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }   // End of try/catch
    }   // End of getDirectWriter()
}   // End of class
