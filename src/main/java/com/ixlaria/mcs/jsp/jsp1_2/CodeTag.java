/*
 * Turns the raw attribute strings of a JSP tag into a filled CodeAttributes object and drives a
 * CodeElement through the tag's life. The container calls the setters, then doMarinerStartTag
 * resolves each non-null attribute with resolveCharacterReferences and evaluateExpression and
 * stores it before calling elementStart. The element's answer decides whether the body is buffered
 * or skipped. At the end tag, elementEnd decides whether the page continues, and body output goes
 * through writers the element supplies. The attributes and element objects belong to one tag
 * instance and are shared by every call; resetInternalState and resetAttributes clear them
 * separately.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.CodeAttributes;
import com.ixlaria.mcs.papi.CodeElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * JSP tag class for CODE
 */
public final class CodeTag extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * The mark.
     */
    private static String mark = "(c) Example Software Ltd 2001. " +
            "All Rights Reserved.";

    /**
     * The log dispatcher.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_2.CodeTag");

    /**
     * The attributes for this tag.
     */
    private CodeAttributes attributes = new CodeAttributes();

    /**
     * The PAPI element this tag delegates to.
     */
    private CodeElement element = new CodeElement();

    /** Fields for the attributes of this tag, raw and resolved. */
    private String styleClass,
        styleClassResolved,
        expr,
        exprResolved,
        id,
        idResolved,
        onclick,
        onclickResolved,
        ondblclick,
        ondblclickResolved,
        onkeydown,
        onkeydownResolved,
        onkeypress,
        onkeypressResolved,
        onkeyup,
        onkeyupResolved,
        onmousedown,
        onmousedownResolved,
        onmousemove,
        onmousemoveResolved,
        onmouseout,
        onmouseoutResolved,
        onmouseover,
        onmouseoverResolved,
        onmouseup,
        onmouseupResolved,
        title,
        titleResolved;

    /**
     * Create a new <code>CodeTag</code> instance.
     */
    public CodeTag() {
        super(true);
    }
    
    /**
     * Each setter stores the raw text and clears its resolved copy, so the next doMarinerStartTag
     * passes null as the earlier resolved value. The attribute is then resolved from the new raw
     * text instead of keeping a result left from an earlier value.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * expr gets no special handling in this class: it is resolved, evaluated and passed to
     * attributes.setExpr like every other attribute.
     */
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
     * Invoked to deal with the start tag.
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve any attributes that haven't been resolved yet.
        styleClassResolved = resolveCharacterReferences(
                styleClass, styleClassResolved);
        // A null resolved value leaves the style class in the attributes object untouched instead
        // of setting it to null. A value stored on an earlier use of this instance therefore stays
        // until resetAttributes calls attributes.reset(). The same holds for every attribute
        // below.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(
                    styleClassResolved));
        }

        // Attributes are handled in declaration order, and all of them are stored before
        // elementStart runs, so the element sees the full set at once.
        exprResolved = resolveCharacterReferences(
                expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(
                    exprResolved));
        }

        idResolved = resolveCharacterReferences(
                id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(
                    idResolved));
        }

        onclickResolved = resolveCharacterReferences(
                onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(
                    onclickResolved));
        }

        ondblclickResolved = resolveCharacterReferences(
                ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            // The tag attribute is ondblclick but the PAPI setter is setOnDoubleClick, so renaming
            // either side must keep this pairing.
            attributes.setOnDoubleClick(evaluateExpression(
                    ondblclickResolved));
        }

        onkeydownResolved = resolveCharacterReferences(
                onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(
                    onkeydownResolved));
        }

        onkeypressResolved = resolveCharacterReferences(
                onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(
                    onkeypressResolved));
        }

        onkeyupResolved = resolveCharacterReferences(
                onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(
                    onkeyupResolved));
        }

        onmousedownResolved = resolveCharacterReferences(
                onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(
                    onmousedownResolved));
        }

        onmousemoveResolved = resolveCharacterReferences(
                onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(
                    onmousemoveResolved));
        }

        onmouseoutResolved = resolveCharacterReferences(
                onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(
                    onmouseoutResolved));
        }

        onmouseoverResolved = resolveCharacterReferences(
                onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(
                    onmouseoverResolved));
        }

        onmouseupResolved = resolveCharacterReferences(
                onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(
                    onmouseupResolved));
        }

        titleResolved = resolveCharacterReferences(
                title, titleResolved);
        if (titleResolved != null) {
            // title is the last attribute. A new attribute needs a field pair, a setter, a block
            // like this one and two lines in resetInternalState.
            attributes.setTitle(evaluateExpression(
                    titleResolved));
        }


        try {
            // The attributes object filled above is the same one later passed to elementEnd and to
            // both writer methods, so the element sees the same values for the whole tag.
            int result = element.elementStart(context, attributes);

            // Determine whether we need to evaluate the body.
            if (result == PROCESS_ELEMENT_BODY) {

                // Return EVAL_BODY_BUFFERED to indicate that the body content
                // should be evaluated into a special buffer to allow it to be
                // post-processed.
                return BodyTag.EVAL_BODY_BUFFERED;
            }
        } catch (PAPIException e) {
            // Element failures are rethrown as a JspTagException subtype, and neither return code
            // is reached on this path.
            throw new MarinerJspTagException(e);
        }

        // Ignore the body by returning SKIP_BODY.
        return Tag.SKIP_BODY;
    }

    /**
     * Invoked to deal with the end tag.
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        try {
            // CONTINUE_PROCESSING maps to EVAL_PAGE. Any other result, whatever its value, maps to
            // SKIP_PAGE.
            int result = element.elementEnd(context, attributes);

            // Continue evaluating the page only when the element asks for it.
            if (result == CONTINUE_PROCESSING) {
                return Tag.EVAL_PAGE;
            }
            // Otherwise skip the rest of the page.
            return Tag.SKIP_PAGE;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Clears the raw and resolved copies of every attribute so a reused instance starts with
     * nothing set. It then resets the element with the current context and lets the superclass
     * clear its own state last. It does not touch the attributes object; resetAttributes handles
     * that.
     */
    protected void resetInternalState() {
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

        element.elementReset(context);

        super.resetInternalState();
    }

    protected void resetAttributes() {
        // Only the PAPI attributes object is cleared here. The raw strings are kept, so the next
        // start tag builds the attributes again from them.
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited.
    protected java.io.Writer getContentWriter()
            throws JspTagException {

        try {
            // Body output goes to a writer chosen by the element for the current context and
            // attributes, so the element decides where content ends up.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected java.io.Writer getDirectWriter()
            throws JspTagException {

        try {
            // This is the same delegation for the direct writer; this class holds no writer of its
            // own.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
