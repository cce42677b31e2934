/*
 * Connects a JSP custom tag to the heading-6 PAPI element. The container hands raw attribute
 * strings to the setters. At the start tag each non-null value has its character references
 * resolved, is evaluated as an expression, and is copied into one Heading6Attributes object. That
 * one object then goes to the element for start, end and both writer requests, so all of them see
 * the values built at start. Element status codes become JSP codes: body buffered or skipped, page
 * continued or skipped. resetInternalState clears raw values, cached resolutions and the element;
 * resetAttributes clears the attributes object on its own.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.Heading6Attributes;
import com.ixlaria.mcs.papi.Heading6Element;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag class for MCS Heading 6 tag.
 */
public final class Heading6Tag
  extends MarinerBodyTagSupport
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
           LocalizationFactory.createLogger(Heading6Tag.class);

    // ========================================================================
    // Instance variables

    /**
     * The PAPI attributes that are set up by the start tag.
     */
    private Heading6Attributes attributes = new Heading6Attributes();

    /**
     * The PAPI element that handles the start and end tags.
     */
    private Heading6Element element = new Heading6Element();

    /**
     * Raw styleClass value as given to the setter. Null means the attribute was not supplied, and
     * the start tag then leaves the style class in the attributes object as it was.
     */
    private String styleClass;
    /**
     * Result of resolveCharacterReferences for styleClass. It is kept on the instance between
     * start tags, and cleared whenever the raw value changes or the tag is reset.
     */
    private String styleClassResolved;

    /**
     * Every further attribute uses the same raw/resolved pair. Its setter, the start tag and
     * resetInternalState treat it exactly like styleClass.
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
    public Heading6Tag() {
        // Passes true to the MarinerBodyTagSupport constructor. This heading tag extends the
        // body-tag base because, unlike the horizontal rule, it can process body content.
        super(true);
    }

    // ========================================================================
    // Accessors and mutators for tag attributes.

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Clearing the cached resolution means the next start tag works from the new raw value.
        // Otherwise an outdated result would be passed back into resolveCharacterReferences next
        // to it.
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
    // Implementation of methods inherited from MarinerBodyTagSupport.

    /**
     * Start the PAPI element and return EVAL_BODY_BUFFERED if body content
     * is to be processed, otherwise SKIP_BODY.
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Both the raw value and the previous resolution are passed in. The returned string is
        // stored back for later start tags on this instance. A null result means the attribute is
        // absent.
        styleClassResolved = resolveCharacterReferences(
            styleClass, styleClassResolved);
        // Only present attributes are copied. An absent one keeps whatever the attributes object
        // already holds, and resetAttributes is what clears such leftovers.
        if (styleClassResolved != null) {
            // Evaluation runs on the resolved text, not the raw text, so resolution always comes
            // first. Only the evaluated string reaches the attributes object.
            String evaluatedStyleClass =
                    evaluateExpression(styleClassResolved);
            attributes.setStyleClass(
                    evaluatedStyleClass);
        }

        // Each remaining attribute repeats the same resolve, null check, evaluate and copy
        // sequence. Only the attributes setter changes, and the order has no dependency between
        // attributes.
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
            // The ondblclick tag attribute feeds setOnDoubleClick, and every on* setter on the
            // attributes object uses different capitalisation. When adding an attribute, check the
            // attributes setter name rather than deriving it from the tag name.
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
            // Every attribute must be copied before this call, because the element reads the
            // filled attributes object here. The end tag and both writers later reuse the same
            // object.
            int status = element.elementStart(context, attributes);
            // The body is only processed when the element returns 101.
            return status != PROCESS_ELEMENT_BODY ? SKIP_BODY : EVAL_BODY_BUFFERED;
        } catch (PAPIException e) {
            // A PAPIException from the element is wrapped in MarinerJspTagException. It therefore
            // reaches the caller through this method's JspTagException signature.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * End the PAPI element and return EVAL_PAGE if processing continues,
     * otherwise SKIP_PAGE.
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        // The element is ended with the attributes object filled at start. For example, a
        // CONTINUE_PROCESSING result gives EVAL_PAGE, and any other value gives SKIP_PAGE, which
        // stops the rest of the page.
        try {
            // The page is only continued when the element returns 102.
            return element.elementEnd(context, attributes) != CONTINUE_PROCESSING ?
                SKIP_PAGE : EVAL_PAGE;
        } catch (PAPIException e) {
            // Failures while ending the element are wrapped exactly as at start, so callers handle
            // one exception type for both phases.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reset the instance variables of this class and the PAPI element.
     */
    protected void resetInternalState() {

        // Raw and resolved values are both nulled, so a reused instance starts with no attributes
        // set. A newly added attribute pair must be cleared here as well as in its setter.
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

        // The element's own state is reset with the current context before the superclass reset
        // runs last. Without this, element state from one use would carry into the next use of
        // this instance.
        element.elementReset(context);

        super.resetInternalState();
    }

    protected void resetAttributes() {
        // Clears only the PAPI attributes object. Raw values and their resolved caches survive, so
        // the next start tag rebuilds the attributes from whatever raw values are still set.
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
            // The body writer comes from the element using the context and the attributes filled
            // during the start tag. Element failures are wrapped as tag exceptions.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // The direct writer is obtained the same way as the content writer, from the element
            // with the shared attributes object. A PAPIException is wrapped identically.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
