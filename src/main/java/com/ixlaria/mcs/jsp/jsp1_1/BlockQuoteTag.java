/*
 * Adapts a JSP custom tag onto a PAPI BlockQuoteElement. The container passes raw attribute
 * strings to the setters. doMarinerStartTag resolves and evaluates each non-null value into one
 * shared BlockQuoteAttributes object, then calls elementStart with it and the inherited context.
 * doMarinerEndTag calls elementEnd with the same object, and the two writer getters ask the
 * element for its output writers. PAPI result codes are turned into JSP tag return codes, and
 * every PAPIException is rewrapped as MarinerJspTagException.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.BlockQuoteAttributes;
import com.ixlaria.mcs.papi.BlockQuoteElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Final, so its lifecycle can only change here or in MarinerBodyTagSupport. Implementing
 * PAPIConstants lets the class use those constants unqualified.
 */
public final class BlockQuoteTag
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
               "com.ixlaria.mcs.jsp.jsp1_1.BlockQuoteTag");

    /**
     * One attribute holder is reused for every start and end of this tag instance.
     * doMarinerStartTag only overwrites attributes whose input is non-null. Values from an earlier
     * use therefore remain until resetAttributes calls attributes.reset().
     */
    private BlockQuoteAttributes attributes = new BlockQuoteAttributes();

    /**
     * The PAPI element that does the start, end and writer work. It is created once per tag
     * instance and cleared through elementReset in resetInternalState.
     */
    private BlockQuoteElement element = new BlockQuoteElement();

    /**
     * Each attribute is kept twice: the raw string from its setter and a matching Resolved field.
     * doMarinerStartTag fills the Resolved field from resolveCharacterReferences and keeps it
     * across later starts until a setter or resetInternalState sets it to null.
     */
    private String cite;
    private String citeResolved;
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

    public BlockQuoteTag() {
        super(true);
    }

    /**
     * Stores the new raw value and drops the old resolved copy, so the next start does not pass a
     * stale resolved value alongside the new raw one. Every setter below follows this same
     * pairing.
     */
    public void setCite(String cite) {
        this.cite = cite;
        this.citeResolved = null;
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

    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    /**
     * For each attribute, the raw and previous resolved values go to resolveCharacterReferences
     * and the result is stored back. Only a non-null result is passed through evaluateExpression
     * and copied into attributes. A null result leaves that attribute as it was. All of this must
     * finish before elementStart, which reads this attributes object.
     */
    protected int doMarinerStartTag()
            throws JspTagException {
        citeResolved = resolveCharacterReferences(cite, citeResolved);
        if (citeResolved != null) {
            attributes.setCite(evaluateExpression(citeResolved));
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
            // pane has no counterpart in BoldTag; it is set the same way as the other attributes.
            attributes.setPane(evaluateExpression(paneResolved));
        }
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
        try {
            // A PAPIException from elementStart is rewrapped, so callers see it through the
            // method's JspTagException signature.
            int result = element.elementStart(context, attributes);
            // Map the PAPI start result onto the JSP body evaluation code
            if (result == 101) {
                // 2 is the value of the JSP 1.1 BodyTag.EVAL_BODY_TAG constant, so the body is
                // evaluated. For example, elementStart returning 101 yields 2.
                return 2;
            } else {
                // 0 equals Tag.SKIP_BODY, so every start result other than 101 skips the body.
                return 0;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Ends the element with the same attributes object that was filled at start. elementEnd
     * therefore sees exactly what elementStart saw, unless something changed it in between.
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            int result = element.elementEnd(context, attributes);
            // Map the PAPI end result onto the JSP page evaluation code
            if (result == 102) {
                // 6 equals Tag.EVAL_PAGE, so the rest of the page is processed when elementEnd
                // returns 102.
                return 6;
            } else {
                // 5 equals Tag.SKIP_PAGE, so any other end result stops evaluation of the rest of
                // the page.
                return 5;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Clears every raw value and its resolved copy, so a reused instance starts with nothing set.
     * It then resets the element against the current context and finally runs the superclass
     * reset.
     */
    protected void resetInternalState() {
        cite = null;
        citeResolved = null;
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
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * Empties the shared attributes object. Without this, values from an earlier use would
     * survive, because doMarinerStartTag skips null inputs.
     */
    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Asks the element for its content writer, built from the current context and attributes, and
     * rewraps any PAPIException.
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
     * Same pattern as getContentWriter, but for the element's direct writer.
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
