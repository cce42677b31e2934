/*
 * Connects a JSP custom tag to the horizontal-rule PAPI element, a tag that never evaluates a
 * body. Setters store raw attribute strings. At the start tag each non-null value is resolved for
 * character references, evaluated, and copied into one HorizontalRuleAttributes object. That
 * object is passed to the element at start and end and for both writers. The start always reports
 * SKIP_BODY, while the end maps the element's status to EVAL_PAGE or SKIP_PAGE. Raw values, caches
 * and element state are cleared in resetInternalState; the attributes object is cleared in
 * resetAttributes.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.HorizontalRuleAttributes;
import com.ixlaria.mcs.papi.HorizontalRuleElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag class for MCS Horizontal Rule tag.
 *
 */
public final class HorizontalRuleTag
  extends MarinerTagSupport
  implements PAPIConstants {

    // ========================================================================
    // Static constants

    /**
     * Copyright statement.
     */
    private static String mark =
            "(c) Acme Widgets Co 2001. " +
            "All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static final LogDispatcher logger =
           LocalizationFactory.createLogger(HorizontalRuleTag.class);

    // ========================================================================
    // Instance variables

    /**
     * The PAPI attributes that are set up by the start tag.
     */
    private HorizontalRuleAttributes attributes =
            new HorizontalRuleAttributes();

    /**
     * The PAPI element that handles the start and end tags.
     */
    private HorizontalRuleElement element =
            new HorizontalRuleElement();

    /**
     * Raw styleClass value from the setter. Null means the attribute was not supplied, so the
     * start tag leaves the attributes object's style class alone.
     */
    private String styleClass;
    /**
     * Cached output of resolveCharacterReferences for styleClass. It is nulled whenever a new raw
     * value arrives or the tag is reset.
     */
    private String styleClassResolved;

    /**
     * The remaining attributes follow the same raw-plus-resolved pattern. They are set, resolved
     * and cleared the same way as styleClass.
     */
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


    // ========================================================================
    // Constructor

    /**
     * Initialise this tag instance.
     */
    public HorizontalRuleTag() {
    }

    // ========================================================================
    // Accessors and mutators for tag attributes.

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Dropping the cached resolution stops an earlier result from being fed back into
        // resolveCharacterReferences alongside the new raw value at the next start tag.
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

    // ========================================================================
    // Implementation of methods inherited from MarinerTagSupport.

    /**
     * Start the PAPI element and return SKIP_BODY.
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // The raw value and the previous resolution go in together, and the result is kept on the
        // instance. A null return means the attribute was not given.
        styleClassResolved = resolveCharacterReferences(
            styleClass, styleClassResolved);
        // Absent attributes are skipped, not set to null. Whatever the attributes object already
        // held for them stays until resetAttributes clears it.
        if (styleClassResolved != null) {
            // Expression evaluation is applied to the resolved text. Only the evaluated result is
            // stored in the attributes object.
            String evaluatedStyleClass =
                    evaluateExpression(styleClassResolved);
            attributes.setStyleClass(
                    evaluatedStyleClass);
        }

        // The same four steps repeat for every remaining attribute: resolve, skip if null,
        // evaluate, copy. No attribute depends on another, so their order here does not matter.
        exprResolved = resolveCharacterReferences(
            expr, exprResolved);
        if (exprResolved != null) {
            String evaluatedExpr =
                    evaluateExpression(exprResolved);
            attributes.setExpr(
                    evaluatedExpr);
        }

        idResolved = resolveCharacterReferences(
            id, idResolved);
        if (idResolved != null) {
            String evaluatedId =
                    evaluateExpression(idResolved);
            attributes.setId(
                    evaluatedId);
        }

        onclickResolved = resolveCharacterReferences(
            onclick, onclickResolved);
        if (onclickResolved != null) {
            String evaluatedOnclick =
                    evaluateExpression(onclickResolved);
            attributes.setOnClick(
                    evaluatedOnclick);
        }

        ondblclickResolved = resolveCharacterReferences(
            ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            String evaluatedOndblclick =
                    evaluateExpression(ondblclickResolved);
            // The tag attribute ondblclick is copied through setOnDoubleClick, and the other on*
            // setters use different casing. New attributes need their attributes setter name
            // checked individually.
            attributes.setOnDoubleClick(
                    evaluatedOndblclick);
        }

        onkeydownResolved = resolveCharacterReferences(
            onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            String evaluatedOnkeydown =
                    evaluateExpression(onkeydownResolved);
            attributes.setOnKeyDown(
                    evaluatedOnkeydown);
        }

        onkeypressResolved = resolveCharacterReferences(
            onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            String evaluatedOnkeypress =
                    evaluateExpression(onkeypressResolved);
            attributes.setOnKeyPress(
                    evaluatedOnkeypress);
        }

        onkeyupResolved = resolveCharacterReferences(
            onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            String evaluatedOnkeyup =
                    evaluateExpression(onkeyupResolved);
            attributes.setOnKeyUp(
                    evaluatedOnkeyup);
        }

        onmousedownResolved = resolveCharacterReferences(
            onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            String evaluatedOnmousedown =
                    evaluateExpression(onmousedownResolved);
            attributes.setOnMouseDown(
                    evaluatedOnmousedown);
        }

        onmousemoveResolved = resolveCharacterReferences(
            onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            String evaluatedOnmousemove =
                    evaluateExpression(onmousemoveResolved);
            attributes.setOnMouseMove(
                    evaluatedOnmousemove);
        }

        onmouseoutResolved = resolveCharacterReferences(
            onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            String evaluatedOnmouseout =
                    evaluateExpression(onmouseoutResolved);
            attributes.setOnMouseOut(
                    evaluatedOnmouseout);
        }

        onmouseoverResolved = resolveCharacterReferences(
            onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            String evaluatedOnmouseover =
                    evaluateExpression(onmouseoverResolved);
            attributes.setOnMouseOver(
                    evaluatedOnmouseover);
        }

        onmouseupResolved = resolveCharacterReferences(
            onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            String evaluatedOnmouseup =
                    evaluateExpression(onmouseupResolved);
            attributes.setOnMouseUp(
                    evaluatedOnmouseup);
        }

        paneResolved = resolveCharacterReferences(
            pane, paneResolved);
        if (paneResolved != null) {
            String evaluatedPane =
                    evaluateExpression(paneResolved);
            attributes.setPane(
                    evaluatedPane);
        }

        titleResolved = resolveCharacterReferences(
            title, titleResolved);
        if (titleResolved != null) {
            String evaluatedTitle =
                    evaluateExpression(titleResolved);
            attributes.setTitle(
                    evaluatedTitle);
        }

        try {
            // All attributes are copied before the element starts, because it reads the filled
            // object. The status returned by elementStart is discarded, unlike in a body tag.
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
                // A PAPIException is wrapped in MarinerJspTagException, so it leaves through this
                // method's JspTagException signature.
                throw new MarinerJspTagException(e);
        }

        // SKIP_BODY is returned after every successful start, whatever the element reported. Any
        // content placed inside this tag is therefore never evaluated.
        return SKIP_BODY;
    }

    /**
     * End the PAPI element and return EVAL_PAGE if processing continues,
     * otherwise SKIP_PAGE.
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        // Ending reuses the attributes object built at start. For example, CONTINUE_PROCESSING
        // yields EVAL_PAGE, and any other status yields SKIP_PAGE, so the container stops
        // processing the page.
        try {
            // The page is only continued when the element returns 102.
            return element.elementEnd(context, attributes) != CONTINUE_PROCESSING ?
                SKIP_PAGE : EVAL_PAGE;
        } catch (PAPIException e) {
            // Element failures at end are wrapped the same way as at start, giving callers a
            // single exception type.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reset the instance variables of this class and the PAPI element.
     */
    protected void resetInternalState() {

        // Nulling both the raw value and its cache returns a reused instance to the state of a
        // freshly constructed tag for these fields. Any new attribute pair needs clearing here
        // too.
        this.styleClass = null;
        this.styleClassResolved = null;

        this.expr = null;
        this.exprResolved = null;

        this.id = null;
        this.idResolved = null;

        this.onclick = null;
        this.onclickResolved = null;

        this.ondblclick = null;
        this.ondblclickResolved = null;

        this.onkeydown = null;
        this.onkeydownResolved = null;

        this.onkeypress = null;
        this.onkeypressResolved = null;

        this.onkeyup = null;
        this.onkeyupResolved = null;

        this.onmousedown = null;
        this.onmousedownResolved = null;

        this.onmousemove = null;
        this.onmousemoveResolved = null;

        this.onmouseout = null;
        this.onmouseoutResolved = null;

        this.onmouseover = null;
        this.onmouseoverResolved = null;

        this.onmouseup = null;
        this.onmouseupResolved = null;

        this.pane = null;
        this.paneResolved = null;

        this.title = null;
        this.titleResolved = null;

        // The element is reset with the current context, then the superclass reset runs last.
        // Skipping this would let element state from one use leak into the next.
        element.elementReset(context);

        super.resetInternalState();
    }

    protected void resetAttributes() {
        // Only the PAPI attributes object is cleared here. Raw values and resolved caches stay,
        // and the next start tag copies the still-set ones back in.
        attributes.reset();

        super.resetAttributes();
    }

    /**
     * Returns a Writer for the body content.
     *
     * @return      the Writer used for body content
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            // Although this tag skips its body, a content writer is still obtainable from the
            // element, built from the context and the attributes filled at start.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // The direct writer comes from the element with the same shared attributes object. Any
            // PAPIException is wrapped as a tag exception.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
