/*
 * Adapts a JSP custom tag onto a PAPI BoldElement. The setters collect raw attribute strings. At
 * start each non-null one is resolved, evaluated and written into one reused BoldAttributes
 * object, which elementStart receives together with the inherited context. The end tag and the two
 * writer getters pass that same object back to the element. PAPI results become JSP return codes,
 * and PAPIException is rethrown as MarinerJspTagException. Unlike BlockQuoteTag, it has no cite or
 * pane attribute.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.BoldAttributes;
import com.ixlaria.mcs.papi.BoldElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Final, with PAPIConstants implemented so its constants are usable unqualified.
 */
public final class BoldTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Define the RCS mark
     */
    private static String mark =
      "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Define the LogDispatcher
     */
    private static LogDispatcher logger =
        new LogDispatcher(
               "com.ixlaria.mcs.jsp.jsp1_1.BoldTag");

    /**
     * Shared across all uses of this instance. An input that is null at start does not overwrite
     * its slot, so only resetAttributes (via attributes.reset()) removes earlier values.
     */
    private BoldAttributes attributes = new BoldAttributes();

    /**
     * Single element instance for this tag, cleared by elementReset whenever resetInternalState
     * runs.
     */
    private BoldElement element = new BoldElement();

    /**
     * Raw value and resolved copy for each attribute. The resolved field outlives a start tag and
     * is nulled only by its setter or by resetInternalState.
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
    private String title;
    private String titleResolved;

    public BoldTag() {
        super(true);
    }

    /**
     * Replaces the raw value and nulls its resolved copy, so resolveCharacterReferences is never
     * handed an old resolved value with a new raw one. The other setters do the same for their own
     * pair.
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

    /**
     * Works through the attributes in a fixed order. resolveCharacterReferences runs on the raw
     * and previous resolved value, its result is stored, and if that result is non-null it is
     * passed to evaluateExpression and into attributes. Everything is set before elementStart
     * reads the object.
     */
    protected int doMarinerStartTag()
            throws JspTagException {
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
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
        try {
            // Any PAPIException is converted so it leaves through the declared JspTagException
            // type.
            int result = element.elementStart(context, attributes);
            // Map the PAPI start result onto the JSP body evaluation code
            if (result == 101) {
                // Returns the EVAL_BODY_TAG value 2 when the element answers 101, so the body is
                // processed.
                return 2;
            } else {
                // Returns SKIP_BODY (0) for every other start result.
                return 0;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reuses the attributes filled at start, so the element's end sees the same settings as its
     * start.
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            int result = element.elementEnd(context, attributes);
            // Map the PAPI end result onto the JSP page evaluation code
            if (result == 102) {
                // An end result of 102 maps to EVAL_PAGE (6), and the page continues.
                return 6;
            } else {
                // Every other end result maps to SKIP_PAGE (5).
                return 5;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Nulls each raw and resolved value, then calls elementReset with the current context before
     * the superclass reset, leaving the instance ready for reuse.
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

    /**
     * Clears the shared BoldAttributes. Without this call, values from a previous use would remain
     * wherever a later start supplied null.
     */
    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Returns the element's content writer for the current context and attributes. PAPIException
     * is rewrapped.
     */
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Returns the element's direct writer in the same way, with the same exception wrapping.
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
