package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SuperscriptAttributes;
import com.ixlaria.mcs.papi.SuperscriptElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Tag for the Superscript element.
 */
public final class SuperscriptTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Copyright notice string.
     */
    private static String mark = "(c) Acme Widget Corp 2001. " +
            "All Rights Reserved.";

    /**
     * The logger used in this class.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(SuperscriptTag.class);

    /**
     * The papi attributes object associated with this tag.
     */
    private SuperscriptAttributes attributes;

    /**
     * The papi element object associated with this tag.
     */
    private SuperscriptElement element;

    // attribute definitions
    private String styleClass;
    /**
     * Each raw attribute value is paired with a Resolved field that holds it after character
     * references are resolved. The pair is passed back into resolveCharacterReferences on every
     * start tag, so the setters and resetInternalState must keep the two in step.
     */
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
    private String title;
    private String titleResolved;

    /**
     * Initialize the superscript element.
     */
    public SuperscriptTag() {
        super(true);
        // The attributes and element objects are created once per handler and reused on every
        // pooled use. That reuse is why both reset methods below must clear them.
        attributes = new com.ixlaria.mcs.papi.SuperscriptAttributes();
        element = new com.ixlaria.mcs.papi.SuperscriptElement();
    }

    /** 
     * Set the value of the styleClass attribute.
     *
     * @param styleClass the value to be assigned to styleClass
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Clearing the resolved form makes the next start tag resolve the new raw value, rather
        // than reuse one derived from an earlier value. Every setter below follows the same rule.
        styleClassResolved = null;
    }

    /** 
     * Set the value of the expr attribute.
     *
     * @param expr the value to be assigned to expr
     */
    public void setExpr(String expr) {
        this.expr = expr;
        exprResolved = null;
    }

    /** 
     * Set the value of the id attribute.
     *
     * @param id the value to be assigned to id
     */
    public void setId(String id) {
        this.id = id;
        idResolved = null;
    }

    /** 
     * Set the value of the onclick attribute.
     *
     * @param onclick the value to be assigned to onclick
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        onclickResolved = null;
    }

    /** 
     * Set the value of the ondblclick attribute.
     *
     * @param ondblclick the value to be assigned to ondblclick
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }

    /** 
     * Set the value of the onkeydown attribute.
     *
     * @param onkeydown the value to be assigned to onkeydown
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }

    /** 
     * Set the value of the onkeypress attribute.
     *
     * @param onkeypress the value to be assigned to onkeypress
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }

    /** 
     * Set the value of the onkeyup attribute.
     *
     * @param onkeyup the value to be assigned to onkeyup
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }

    /** 
     * Set the value of the onmousedown attribute.
     *
     * @param onmousedown the value to be assigned to onmousedown
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }

    /** 
     * Set the value of the onmousemove attribute.
     *
     * @param onmousemove the value to be assigned to onmousemove
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }

    /** 
     * Set the value of the onmouseout attribute.
     *
     * @param onmouseout the value to be assigned to onmouseout
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }

    /** 
     * Set the value of the onmouseover attribute.
     *
     * @param onmouseover the value to be assigned to onmouseover
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }

    /** 
     * Set the value of the onmouseup attribute.
     *
     * @param onmouseup the value to be assigned to onmouseup
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }

    /** 
     * Set the value of the title attribute.
     *
     * @param title the value to be assigned to title
     */
    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    // javadoc inherited
    protected int doMarinerStartTag () throws JspTagException {
        // Character references are resolved first, and the resolved text is then evaluated as an
        // expression; every attribute below uses this order. A null attribute is skipped, so the
        // attributes object keeps whatever resetAttributes left in it.
        styleClassResolved =
                resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        exprResolved =
                resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        idResolved =
                resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        onclickResolved =
                resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        ondblclickResolved =
                resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }

        onkeydownResolved =
                resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }

        onkeypressResolved =
                resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }

        onkeyupResolved =
                resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }

        onmousedownResolved =
                resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }

        onmousemoveResolved =
                resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }

        onmouseoutResolved =
                resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }

        onmouseoverResolved =
                resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }

        onmouseupResolved =
                resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }

        titleResolved =
                resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // Only 101 leads to the body being evaluated, and then it is buffered rather than written
        // straight through. Any other return value drops the body.
        try {
            int result = element.elementStart(this.context, this.attributes);
            // 101: the element asks for its body to be processed
            if (result != PROCESS_ELEMENT_BODY) {
                return BodyTag.SKIP_BODY;
            }
            return BodyTag.EVAL_BODY_BUFFERED;
        } catch (PAPIException e) {
            // The PAPI failure is kept as the cause, and the container gets the JspTagException
            // this method declares.
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {
        try {
            int result = element.elementEnd(this.context, this.attributes);
            // 102: the element asks for the rest of the page to be processed
            if (result != CONTINUE_PROCESSING) {
                // Any result other than 102 stops the rest of the page, not just this tag.
                return Tag.SKIP_PAGE;
            }
            return Tag.EVAL_PAGE;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Provided to enable tag handler pool reuse.
     * <p>These variables are set when known in the tag library descriptor,
     * variable will set properly before the tag handler's doStartTag(),
     * doInitBody(), doAfterBody(), and doEndTag() methods are called.</p>
     * <p>To comply with tag handler pool safety all internal state must be
     * reset prior to SUCCESSFUL completion of the doEndTag() method.</p>
     * <p>Individual implementations of this method must ensure the reset() is
     * called on the superclass.</p>
     */
    protected void resetInternalState() {
        // Raw values are cleared along with the resolved ones. Otherwise a pooled handler reused
        // without an attribute would still apply the value from its previous use.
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
        title = null;
        titleResolved = null;
        // The element is reset using the current context before the superclass reset runs. The
        // superclass call stays last, as the method's own documentation requires.
        element.elementReset(this.context);
        super.resetInternalState();
    }

    /**
     * Reset the attribute values back to their default state.
     */
    protected void resetAttributes() {
        // This reset is needed because the start tag sets only non-null attributes. Without it,
        // values from an earlier use of the same handler would carry over into the next element.
        attributes.reset();
        super.resetAttributes();
    }

    // javadoc inherited
    protected java.io.Writer getContentWriter() throws JspTagException {
        try {
            // The element decides where body content is written. A PAPI failure is rethrown as a
            // JSP tag exception.
            return element.getContentWriter (this.context, this.attributes) ;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected java.io.Writer getDirectWriter() throws JspTagException {
        try {
            // The element supplies the writer for output that bypasses the body content. Failures
            // are wrapped the same way as for the content writer.
            Writer writer = element.getDirectWriter (this.context, this.attributes) ;
            return writer ;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
