/*
 * Implements a JSP body tag for a strong element, feeding fourteen page attributes into a
 * StrongAttributes object and driving a StrongElement with it. The attributes are style class,
 * expr, id, title and ten event handlers. Setters store raw values from the page.
 * doMarinerStartTag resolves character references in each value, evaluates it as an expression,
 * and copies it into the attributes, then starts the element, whose answer decides whether the
 * body is buffered or skipped. doMarinerEndTag ends the element and decides whether the page
 * continues, and the reset methods clear values, the element and the attributes so one instance
 * serves many uses.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.StrongAttributes;
import com.ixlaria.mcs.papi.StrongElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * The attributes and element objects below live as long as the tag instance, and every use writes
 * into the same two objects.
 */
public final class StrongTag extends MarinerBodyTagSupport
        implements PAPIConstants {



    /**
     * The associated attributes object.
     */
    private StrongAttributes attributes
            = new StrongAttributes();

    /**
     * The associated element object.
    */
    private StrongElement element
            = new StrongElement();

    //
    // Private attributes
    //
    private String styleClass;
    /**
     * Each raw value has a Resolved twin that holds its form after character references are
     * resolved. The twin is passed back to resolveCharacterReferences on the next start, and each
     * setter nulls it so a new raw value is not hidden by an older result.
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
     * Construct an instance.
     */
    public StrongTag() {
        super(true);
    }

    //
    // Setters for attributes
    //
    public void setStyleClass(String styleClass) {
        // Every setter follows the same pattern: it stores the raw value and drops its resolved
        // twin.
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




    //
    // Methods of TagSupport
    //

    protected int doMarinerStartTag() throws JspTagException {
        // Distribute the real attributes into the attributes object and
        // evaluate the expression attributes and update the attributes object
        // too
        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        // The fourteen steps run in declaration order and are independent. A null resolution skips
        // only that attribute's setter, leaving whatever resetAttributes left in the attributes
        // object.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));

        }
        // setExpr is reached through the ExprAttributes type rather than through StrongAttributes
        // directly.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            ((ExprAttributes) attributes).setExpr(evaluateExpression(exprResolved));
        }

        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            // Page attribute names and setter names differ. For example, onclick feeds setOnClick
            // and ondblclick feeds setOnDoubleClick, so each new attribute needs its setter
            // matched by hand.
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

        // The element starts only after all fourteen attributes are copied, because it receives
        // the finished attributes object.
        try {
            int result = element.elementStart(context, attributes);
            // PROCESS_ELEMENT_BODY becomes EVAL_BODY_BUFFERED, so the body is evaluated into a
            // buffer, and any other result skips the body entirely.
            if (result == PROCESS_ELEMENT_BODY) {
                return EVAL_BODY_BUFFERED;
            } else {
             return SKIP_BODY;
            }
        } catch (PAPIException e) {
            // A PAPIException from starting the element is rethrown wrapped in
            // MarinerJspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    protected int doMarinerEndTag() throws JspTagException {
        try {
            int result = element.elementEnd(context, attributes);
            // Worked example: CONTINUE_PROCESSING gives EVAL_PAGE and the rest of the page
            // renders, while any other code gives SKIP_PAGE and the page stops after this tag.
            if (result != CONTINUE_PROCESSING) {
                return SKIP_PAGE;
            } else {
                return EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Raw and resolved values are cleared together so the next use cannot pick up a cached
     * resolution of an old raw value.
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

        // The element is reset with the current context, then the superclass resets its own state.
        element.elementReset(context);
        super.resetInternalState();
    }

    protected void resetAttributes() {
        // This is needed because doMarinerStartTag only sets attributes whose resolved value is
        // non-null, so without it an id, title or handler from an earlier use would carry over.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * This delegates to the element with the current context and attributes, and PAPI failures
     * come back as MarinerJspTagException.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * This is the same delegation as getContentWriter, but for the element's direct writer.
     */
    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    private static String mark = "(c) Sample Works Inc 2001. " +
            "All Rights Reserved.";
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(
          StrongTag.class);
}
