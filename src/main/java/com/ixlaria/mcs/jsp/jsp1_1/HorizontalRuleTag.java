/*
 * Turns the attributes of a horizontal rule JSP tag into calls on a HorizontalRuleElement. It
 * extends the non-body tag base, and the constructor calls no superclass constructor explicitly.
 * The container passes raw attribute strings to the setters. doMarinerStartTag resolves character
 * references in each string, evaluates it, copies the result into one shared
 * HorizontalRuleAttributes object and starts the element, then always skips the body.
 * doMarinerEndTag ends the element and uses its result to choose whether the rest of the page
 * runs. The reset methods clear strings, element and attributes between uses, and the writer
 * methods return writers built by the element.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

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
 * Tag handler for the Mariner HorizontalRule element.
 */
public final class HorizontalRuleTag extends MarinerTagSupport
        implements PAPIConstants {


    private static String mark =
        "(c) Example Vendor Inc 2001. All Rights Reserved.";
    

    /**
     * The logger associated with this tag class
     */
    private static final LogDispatcher logger = 
        LocalizationFactory.createLogger(HorizontalRuleTag.class);;

    /**
     * Element attributes.
     */
    private HorizontalRuleAttributes attributes;
    /**
     * Created once in the constructor and used for every call of the tag; start, end and both
     * writer methods all pass it the same attributes instance.
     */
    private HorizontalRuleElement element;

    /**
     * Each attribute is held as a pair: the raw setter value and the Resolved copy computed during
     * doMarinerStartTag from that raw value.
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
     * Initialize.
     */
    public HorizontalRuleTag() {

        // Both objects are created here and never replaced; the reset methods clear them in place.
        attributes = new HorizontalRuleAttributes();
        element = new HorizontalRuleElement();
    }

    /**
     * Set the styleClass attribute.
     */
    public void setStyleClass(String styleClass) {
    	// Nulling the Resolved copy drops any result derived from an earlier raw string, so the
    	// next start tag resolves this new value; every setter below does the same.
    	this.styleClass = styleClass;
        styleClassResolved = null;
    }

    /**
     * Set the expr attribute.
     */
    public void setExpr(String expr) {
    	this.expr = expr;
        exprResolved = null;
    }

    /**
     * Set the id attribute.
     */
    public void setId(String id) {
    	this.id = id;
        idResolved = null;
    }

    /**
     * Set the onclick attribute.
     */
    public void setOnclick(String onclick) {
    	this.onclick = onclick;
        onclickResolved = null;
    }

    /**
     * Set the ondblclick attribute.
     */
    public void setOndblclick(String ondblclick) {
    	this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }

    /**
     * Set the onkeydown attribute.
     */
    public void setOnkeydown(String onkeydown) {
    	this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }

    /**
     * Set the onkeypress attribute.
     */
    public void setOnkeypress(String onkeypress) {
    	this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }

    /**
     * Set the onkeyup attribute.
     */
    public void setOnkeyup(String onkeyup) {
    	this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }

    /**
     * Set the onmousedown attribute.
     */
    public void setOnmousedown(String onmousedown) {
    	this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }

    /**
     * Set the onmousemove attribute.
     */
    public void setOnmousemove(String onmousemove) {
    	this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }

    /**
     * Set the onmouseout attribute.
     */
    public void setOnmouseout(String onmouseout) {
    	this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }

    /**
     * Set the onmouseover attribute.
     */
    public void setOnmouseover(String onmouseover) {
    	this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }

    /**
     * Set the onmouseup attribute.
     */
    public void setOnmouseup(String onmouseup) {
    	this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }

    /**
     * Set the pane attribute.
     */
    public void setPane(String pane) {
    	this.pane = pane;
        paneResolved = null;
    }

    /**
     * Set the title attribute.
     */
    public void setTitle(String title) {
    	this.title = title;
        titleResolved = null;
    }

    /**
     * Set the element attributes and start the element.
     */
    protected int doMarinerStartTag() throws JspTagException {

        // The earlier resolved value is passed back in with the raw string. When the result is
        // null, nothing is written, and that field of the attributes object keeps its value from
        // the last reset.
        styleClassResolved = resolveCharacterReferences(styleClass,
                                                        styleClassResolved);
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
        // Event attributes follow the same steps, but the setter names on the attributes object
        // differ; for example, ondblclick is stored through setOnDoubleClick.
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
        // pane and title come last, but each attribute is resolved and stored independently of the
        // others.
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        try {
            // Unlike a body tag, the result of elementStart is ignored here; whatever the element
            // returns, the body is skipped.
            element.elementStart(context, attributes);

            // A horizontal rule has no body content to process, so SKIP_BODY is returned on every
            // successful start.
            return SKIP_BODY;
        } catch (PAPIException e) {
            // The PAPIException is wrapped so that the failure leaves through the JspTagException
            // declared by this method.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Handle the end tag.
     */
    protected int doMarinerEndTag() throws JspTagException {

        try {
            // elementEnd receives the attributes instance filled at start, so the values set there
            // are still present when the element ends.
            int result = element.elementEnd(context, attributes);

            // Return EVAL_PAGE only if the element asked for processing to
            // continue (102), otherwise return SKIP_PAGE.
            if (result != 102) {
                // Worked case: 102 reaches EVAL_PAGE, while 0, 101 or any other value ends page
                // processing.
                return SKIP_PAGE;
            }
            return EVAL_PAGE;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Indicates that this tag's properties should be reset.
     */
    protected void resetInternalState() {
        // All raw and resolved strings are cleared so that nothing carries over to the next use;
        // the element is then reset with the context, and the superclass reset runs last.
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

        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * Reset the element attributes.
     */
    protected void resetAttributes() {
        // Only the attributes object is cleared here. The raw and resolved strings are cleared in
        // resetInternalState, so if only this method runs, the stored strings are copied in again
        // at the next start tag.
        attributes.reset();

        super.resetAttributes();
    }

    /**
     * Return a Writer to the tag's content.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            // The element builds the writer from the current context and attributes, and any
            // PAPIException is wrapped in the same way as at start and end.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Return a Writer that writes directly to the output.
     */
    protected Writer getDirectWriter() throws JspTagException {
        try {
            // Uses the same wrapping as getContentWriter, but returns the writer the element
            // provides for direct output.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
