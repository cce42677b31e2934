package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.MonospaceFontAttributes;
import com.ixlaria.mcs.papi.MonospaceFontElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * <p>MonospaceFontTag</p>
 *
 * <p>The Java peer-object representing this PAPI element.</p>
 *
 * <p>This tag inherits from MarinerBodyTagSupport.</p>
 */
public final class MonospaceFontTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * The copyright statement.
     */
    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The logger for this tag.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(MonospaceFontTag.class);


    /**
     * The JSP 1.1 compatible attribute collection object associated with this 
     * element.
     */
    private MonospaceFontAttributes attributes = new MonospaceFontAttributes();

    /**
     * The actual PAPI element object containing the implementation.
     */
    private MonospaceFontElement element = new MonospaceFontElement();


    // Fully-qualified JSP tag attribute: styleClass
    private String styleClass;
    /**
     * Resolved form of styleClass. Each *Resolved field in this tag is cleared by its setter and
     * by resetInternalState, so it is never paired with a different raw value.
     */
    private String styleClassResolved;

    // Fully-qualified JSP tag attribute: expr
    private String expr;
    private String exprResolved;

    // Fully-qualified JSP tag attribute: id
    private String id;
    private String idResolved;

    // Fully-qualified JSP tag attribute: onclick
    private String onclick;
    private String onclickResolved;

    // Fully-qualified JSP tag attribute: ondblclick
    private String ondblclick;
    private String ondblclickResolved;

    // Fully-qualified JSP tag attribute: onkeydown
    private String onkeydown;
    private String onkeydownResolved;

    // Fully-qualified JSP tag attribute: onkeypress
    private String onkeypress;
    private String onkeypressResolved;

    // Fully-qualified JSP tag attribute: onkeyup
    private String onkeyup;
    private String onkeyupResolved;

    // Fully-qualified JSP tag attribute: onmousedown
    private String onmousedown;
    private String onmousedownResolved;

    // Fully-qualified JSP tag attribute: onmousemove
    private String onmousemove;
    private String onmousemoveResolved;

    // Fully-qualified JSP tag attribute: onmouseout
    private String onmouseout;
    private String onmouseoutResolved;

    // Fully-qualified JSP tag attribute: onmouseover
    private String onmouseover;
    private String onmouseoverResolved;

    // Fully-qualified JSP tag attribute: onmouseup
    private String onmouseup;
    private String onmouseupResolved;

    // Fully-qualified JSP tag attribute: title
    private String title;
    private String titleResolved;

    //
    // Methods associated with fully-qualified JSP tag attributes.
    //

    /**
     * Sets the stylesheet class for this element.
     *
     * @param styleClass The stylesheet class.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Drop the copy resolved from the previous value so it is not handed to
        // resolveCharacterReferences alongside the new one.
        styleClassResolved = null;
    }

    /**
     * Sets the XPath expression for this element.
     *
     * @param expr The XPath expression.
     */
    public void setExpr(String expr) {
        this.expr = expr;
        exprResolved = null;
    }

    /**
     * Sets the element identifier.
     *
     * @param id The element identifier.
     */
    public void setId(String id) {
        this.id = id;
        idResolved = null;
    }

    /**
     * The onclick event handler.
     *
     * @param onclick The onclick event handler.
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        onclickResolved = null;
    }

    /**
     * The ondblclick event handler.
     *
     * @param ondblclick The ondblclick event handler.
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }

    /**
     * The onkeydown event handler.
     *
     * @param onkeydown The onkeydown event handler.
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }

    /**
     * The onkeypress event handler.
     *
     * @param onkeypress The onkeypress event handler.
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }

    /**
     * The onkeyup event handler.
     *
     * @param onkeyup The onkeyup event handler.
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }

    /**
     * The onmousedown event handler.
     *
     * @param onmousedown The onmousedown event handler.
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }

    /**
     * The onmousemove event handler.
     *
     * @param onmousemove The onmousemove event handler.
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }

    /**
     * The onmouseout event handler.
     *
     * @param onmouseout The onmouseout event handler.
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }

    /**
     * The onmouseover event handler.
     *
     * @param onmouseover The onmouseover event handler.
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }

    /**
     * The onmouseup event handler.
     *
     * @param onmouseup The onmouseup event handler.
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }

    /**
     * The title to display for this element.
     *
     * @param title The title to display for this element.
     */
    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    //
    // Required JSP tag methods.
    //

    /**
     * JSP container method; called when tag is initialized.
     */
    public MonospaceFontTag() {
        super(true);
    }

    /**
     * JSP container method; called when start tag is encountered.
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Process CommonAttributes.
        // styleClass
        styleClassResolved = resolveCharacterReferences(styleClass,
                                                        styleClassResolved);
        // Only a non-null result is copied. On null, the attributes object keeps what it already
        // held, and that is cleared only by resetAttributes.
        if (styleClassResolved != null) {
            // The resolved text is evaluated first, so the element receives the evaluated result
            // rather than the text as written in the page.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        // Process AExprAttributes.
        // expr
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        // id
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        // Process AEventAttributes.
        // onclick
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        // ondblclick
        ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
        // Same rule as styleClass: a null result leaves the matching value in attributes as it
        // was.
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }

        // onkeydown
        onkeydownResolved = resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }

        // onkeypress
        onkeypressResolved = resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }

        // onkeyup
        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }

        // onmousedown
        onmousedownResolved = resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }

        // onmousemove
        onmousemoveResolved = resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }

        // onmouseout
        onmouseoutResolved = resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }

        // onmouseover
        onmouseoverResolved = resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }

        // onmouseup
        onmouseupResolved = resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }

        // Process Common Attributes.        
        // title
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // Every attribute is copied in before elementStart. The same attributes object is later
        // passed to elementEnd and to both writer getters.
        int elementStatus;
        try {
            elementStatus = element.elementStart(context, attributes);
        } catch (PAPIException e) {
            // The PAPI failure is wrapped so that only the declared JspTagException leaves the
            // tag.
            throw new MarinerJspTagException(e);
        }
        // 101: the element asks for its body to be processed.
        if (elementStatus == PROCESS_ELEMENT_BODY) {
            // 2: evaluate the body into a buffer.
            return EVAL_BODY_BUFFERED;
        }

        // Any status other than 101 means the body is not evaluated.
        return SKIP_BODY;
    }

	/**
     * JSP container method; called when the end tag is encountered.
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        // The element ends with the same context and attributes it was started with.
        int elementStatus;
        try {
            elementStatus = element.elementEnd(context, attributes);
        } catch (PAPIException e) {
            // Wrapped for the same reason as in doMarinerStartTag.
            throw new MarinerJspTagException(e);
        }
        // 102: the element asks for the rest of the page to be processed.
        if (elementStatus == CONTINUE_PROCESSING) {
            return EVAL_PAGE;
        }

        // Any status other than 102 stops evaluation of the rest of the JSP page.
        return SKIP_PAGE;
    }

	/**
	 * Resets this tag, retaining values such as the PAPIState that are costly
     * to recreate.
     */
    protected void resetInternalState() {
        // Raw and resolved values are cleared together, so a reused tag instance keeps nothing
        // from its previous use. The attributes object itself is cleared separately by
        // resetAttributes.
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
        
        // The element is reset with the current context before the superclass reset runs.
        element.elementReset(context);
        super.resetInternalState();
    }
    
    /**
     * Resets the attributes associated with this JSP element.
     */
    protected void resetAttributes() {
        // This clears the values copied in at the start tag. The raw and resolved strings are
        // cleared by resetInternalState instead.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Gets the Writer where content should be written.
     *
     * @return The content writer.
     */
    protected Writer getContentWriter()
            throws JspTagException {

        try {
            // The element picks the writer from the current context and attributes. A PAPI failure
            // comes out as a JspTagException.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Gets the Direct Writer where content should be written.
     *
     * @return The direct writer.
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        
        try {
            // The direct writer is obtained and wrapped in the same way as the content writer.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
