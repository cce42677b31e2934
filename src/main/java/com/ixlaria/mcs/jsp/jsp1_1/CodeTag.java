/*
 * JSP tag handler that turns a code tag's string attributes into a CodeAttributes object and hands
 * it to a CodeElement, which produces the output. Each attribute is kept as a raw value from its
 * setter plus a resolved copy; setters clear the copy so the next start tag recomputes it.
 * doMarinerStartTag fills the shared attributes object and calls elementStart, doMarinerEndTag
 * passes the same object to elementEnd, and the two writer methods obtain their Writers from the
 * element. resetInternalState and resetAttributes clear this state between uses, and every
 * PAPIException from the element is rethrown as MarinerJspTagException.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.papi.AttrsAttributes;
import com.ixlaria.mcs.papi.CodeAttributes;
import com.ixlaria.mcs.papi.CodeElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Code Tag implementation.
 */
public final class CodeTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Mark holder.
     */
    private static String mark =
            "(c) Sample Company Inc 2001. All Rights Reserved.";

    /**
     * The logger to use with this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_1.CodeTag");

    // Attributes
    /**
     * The attributes object for this tag.
     */
    private CodeAttributes attributes;
    /**
     * Each attribute uses a pair of fields: the raw text the setter received and its resolved
     * form, which doMarinerStartTag computes by passing both to resolveCharacterReferences and
     * keeps until the setter runs again or the state is reset.
     */
    private String styleClass;
    private String styleClassResolved;
    /**
     * Raw expr text; after resolution it is evaluated and stored with setExpr, exactly like the
     * other attributes.
     */
    private String expr;
    private String exprResolved;
    private String id;
    private String idResolved;
    /**
     * The event handler pairs map to attributes setters whose names differ from the tag names, for
     * example ondblclick goes to setOnDoubleClick and onkeydown to setOnKeyDown.
     */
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
     * The element object for this tag, set on construction.
     */
    private CodeElement element = new CodeElement();


    /**
     * Construct an instance of the tag, ensuring that all the objects are created.
     */
    public CodeTag() {
        // The attributes object is created once here and never replaced, so it keeps values from a
        // previous use until resetAttributes clears it.
        super(true);

        attributes = new CodeAttributes();
    }

    /**
     * Clearing the resolved copy stops an earlier resolution from being passed back into
     * resolveCharacterReferences; every setter below follows this pattern.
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

    protected int doMarinerStartTag()
            throws JspTagException {

        // Each attribute is handled in two steps: character references in the raw text are
        // resolved, then the result goes through evaluateExpression and is stored on attributes.
        // When the resolved value is null, the attributes setter is skipped, so the attributes
        // object keeps whatever it already held for that attribute.
        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        // Same steps as styleClass; the order of these blocks only matters if evaluateExpression
        // has side effects, since each writes a different attribute.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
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

        // title is the last attribute copied, so by the time elementStart runs below, every
        // attribute of this tag has been stored on attributes.
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }


        try {
            // elementStart receives the inherited context and the attributes object filled above;
            // only the value 101 leads to the body being processed.
            int result = element.elementStart(
                    context,
                    attributes);
            // 101 asks for the body: buffer it (2), otherwise skip it (0)
            if (result == 101) {
                return 2;
            }
        }
        catch (PAPIException e) {
            // Wrapping the PAPIException lets it leave through the JspTagException signature while
            // keeping the original as its cause.
            throw new MarinerJspTagException(e);
        }
        return 0;
    }

    protected int doMarinerEndTag()
            throws JspTagException {

        try {
            // elementEnd gets the same attributes instance that was filled at the start tag, so it
            // sees the values evaluated there without re-evaluating them.
            int result = element.elementEnd(
                    context,
                    attributes);
            // 102 continues with the page (6), otherwise the page is skipped (5)
            if (result == 102) {
                return 6;
            }
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        return 5;
    }

    /**
     * @see MarinerTagSupport#resetInternalState
     */
    protected void resetInternalState() {
        // Both the raw and the resolved field of every attribute are cleared, so a reused instance
        // starts with no attribute set and no cached resolution.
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

        // The element's own state is reset with the current context before the superclass reset
        // runs.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * @see MarinerTagSupport#resetAttributes
     */
    protected void resetAttributes() {
        ((AttrsAttributes) attributes).reset();
        // The attributes object is cleared through its AttrsAttributes view just above; without
        // this, values stored during an earlier start tag would carry over, because attributes
        // setters are skipped for attributes that resolve to null.
        super.resetAttributes();
    }

    /**
     * @see MarinerBodyTagSupport#getContentWriter
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            // The body content writer is produced by the element from the current context and
            // attributes; a PAPIException becomes a MarinerJspTagException.
            return element.getContentWriter(context, attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Gets the JSP writer.
     *
     * @return The <code>java.io.Writer</code> instance of the JSP tag.
     * @throws JspTagException When an error occurs
     *                         while getting the JSP tag's writer.
     * @see #getContentWriter()
     */
    protected Writer getDirectWriter() throws JspTagException {
        try {
            // Unlike getContentWriter, this asks the element for its direct writer, again built
            // from the current context and attributes.
            return element.getDirectWriter(context, attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
