package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.CiteAttributes;
import com.ixlaria.mcs.papi.CiteElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * This tag handler class adds support for the Cite tag to the
 * MCS JSP Version 1.1 library.
 */
public final class CiteTag extends MarinerBodyTagSupport implements PAPIConstants {

    static private String mark =
            "(c) Example Software Inc. 2001. All Rights Reserved.";

    // Logger for this class.
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(
                    CiteTag.class);

    /**
     * This tag's attributes.
     */
    private CiteAttributes attributes;

    /**
     * Tag's element.
     */
    private CiteElement element;

    /**
     * String value of styleClass attribute (may contain variable references).
     */
    private String styleClass;

    /**
     * Specifies the style to be associated with the element.
     */
    private String styleClassResolved;

    /**
     * String value of expr attribute (may contain variable references).
     */
    private String expr;

    /**
     * A previously registered expression
     */
    private String exprResolved;

    /**
     * String value of id attribute (may contain variable references).
     */
    private String id;

    /**
     * A document-wide unique id
     */
    private String idResolved;

    /**
     * String value of onclick attribute (may contain variable references).
     */
    private String onclick;

    /**
     * The script to associate with an onclick event
     */
    private String onclickResolved;

    /**
     * String value of ondblclick attribute (may contain variable references).
     */
    private String ondblclick;

    /**
     * The script to associate with an ondblclick event
     */
    private String ondblclickResolved;

    /**
     * String value of onkeydown attribute (may contain variable references).
     */
    private String onkeydown;

    /**
     * The script to associate with an onkeydown event
     */
    private String onkeydownResolved;

    /**
     * String value of onkeypress attribute (may contain variable references).
     */
    private String onkeypress;

    /**
     * The script to associate with an onkeypress event
     */
    private String onkeypressResolved;

    /**
     * String value of onkeyup attribute (may contain variable references).
     */
    private String onkeyup;

    /**
     * The script to associate with an onkeyup event
     */
    private String onkeyupResolved;

    /**
     * String value of onmousedown attribute (may contain variable references).
     */
    private String onmousedown;

    /**
     * The script to associate with an onmousedown event
     */
    private String onmousedownResolved;

    /**
     * String value of onmousemove attribute (may contain variable references).
     */
    private String onmousemove;

    /**
     * The script to associate with an onmousemove event
     */
    private String onmousemoveResolved;

    /**
     * String value of onmouseout attribute (may contain variable references).
     */
    private String onmouseout;

    /**
     * The script to associate with an onmouseout event
     */
    private String onmouseoutResolved;

    /**
     * String value of onmouseover attribute (may contain variable references).
     */
    private String onmouseover;

    /**
     * The script to associate with an onmouseover event
     */
    private String onmouseoverResolved;

    /**
     * String value of onmouseup attribute (may contain variable references).
     */
    private String onmouseup;

    /**
     * The script to associate with an onmouseup event
     */
    private String onmouseupResolved;

    /**
     * String value of title attribute (may contain variable references).
     */
    private String title;

    /**
     * An advisory title.
     */
    private String titleResolved;

    /**
     * Default constructor.  Create the element and it's attributes.
     */
    public CiteTag() {

        // Passes true to MarinerBodyTagSupport; unlike ChartTag this handler can have its body
        // buffered when the element asks for it.
        super(true);

        // Created once and reused by the same handler across uses; resetAttributes and
        // resetInternalState clear them rather than replacing them.
        this.attributes = new CiteAttributes();
        this.element = new CiteElement();
    }

    /**
     * Set associated attribute.
     *
     * @param styleClass Specifies the style to be associated with the element.
     */
    public void setStyleClass(final String styleClass) {

        // Only the raw text is kept; resolution and expression evaluation wait until
        // doMarinerStartTag.
        this.styleClass = styleClass;

        // Ensure that the resolved value will be recalculated.
        this.styleClassResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param expr A previously registered expression
     */
    public void setExpr(final String expr) {

        this.expr = expr;

        // Ensure that the resolved value will be recalculated.
        this.exprResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param id A document-wide unique id
     */
    public void setId(final String id) {

        this.id = id;

        // Ensure that the resolved value will be recalculated.
        this.idResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param onclick The script to associate with an onclick event
     */
    public void setOnclick(final String onclick) {

        this.onclick = onclick;

        // Ensure that the resolved value will be recalculated.
        this.onclickResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param ondblclick The script to associate with an ondblclick event
     */
    public void setOndblclick(final String ondblclick) {

        this.ondblclick = ondblclick;

        // Ensure that the resolved value will be recalculated.
        this.ondblclickResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param onkeydown The script to associate with an onkeydown event
     */
    public void setOnkeydown(final String onkeydown) {

        this.onkeydown = onkeydown;

        // Ensure that the resolved value will be recalculated.
        this.onkeydownResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param onkeypress The script to associate with an onkeypress event
     */
    public void setOnkeypress(final String onkeypress) {

        this.onkeypress = onkeypress;

        // Ensure that the resolved value will be recalculated.
        this.onkeypressResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param onkeyup The script to associate with an onkeyup event
     */
    public void setOnkeyup(final String onkeyup) {

        this.onkeyup = onkeyup;

        // Ensure that the resolved value will be recalculated.
        this.onkeyupResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param onmousedown The script to associate with an onmousedown event
     */
    public void setOnmousedown(final String onmousedown) {

        this.onmousedown = onmousedown;

        // Ensure that the resolved value will be recalculated.
        this.onmousedownResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param onmousemove The script to associate with an onmousemove event
     */
    public void setOnmousemove(final String onmousemove) {

        this.onmousemove = onmousemove;

        // Ensure that the resolved value will be recalculated.
        this.onmousemoveResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param onmouseout The script to associate with an onmouseout event
     */
    public void setOnmouseout(final String onmouseout) {

        this.onmouseout = onmouseout;

        // Ensure that the resolved value will be recalculated.
        this.onmouseoutResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param onmouseover The script to associate with an onmouseover event
     */
    public void setOnmouseover(final String onmouseover) {

        this.onmouseover = onmouseover;

        // Ensure that the resolved value will be recalculated.
        this.onmouseoverResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param onmouseup The script to associate with an onmouseup event
     */
    public void setOnmouseup(final String onmouseup) {

        this.onmouseup = onmouseup;

        // Ensure that the resolved value will be recalculated.
        this.onmouseupResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param title An advisory title.
     */
    public void setTitle(final String title) {

        this.title = title;

        // Ensure that the resolved value will be recalculated.
        this.titleResolved = null;
    }

    // Javadoc inherited
    protected int doMarinerStartTag() throws JspTagException {

        // Process the styleClass attribute.
        this.styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);

        // A missing attribute sets nothing, so the attributes object keeps any earlier value until
        // resetAttributes runs.
        if (this.styleClassResolved != null) {
            // Only the character-reference result is cached; the expression is evaluated afresh on
            // each start tag.
            this.attributes.setStyleClass(
                    evaluateExpression(this.styleClassResolved));

        }

        // Process the expr attribute.
        this.exprResolved = resolveCharacterReferences(expr,
                exprResolved);

        if (this.exprResolved != null) {
            this.attributes.setExpr(
                    evaluateExpression(this.exprResolved));

        }

        // Process the id attribute.
        this.idResolved = resolveCharacterReferences(id,
                idResolved);

        if (this.idResolved != null) {
            this.attributes.setId(
                    evaluateExpression(this.idResolved));

        }

        // Process the onclick attribute.
        this.onclickResolved = resolveCharacterReferences(onclick,
                onclickResolved);

        if (this.onclickResolved != null) {
            // onclick maps to setOnClick; the event setters differ from the JSP names only in
            // casing.
            this.attributes.setOnClick(
                    evaluateExpression(this.onclickResolved));

        }

        // Process the ondblclick attribute.
        this.ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);

        if (this.ondblclickResolved != null) {
            // ondblclick maps to setOnDoubleClick, the one name that differs by more than casing.
            this.attributes.setOnDoubleClick(
                    evaluateExpression(this.ondblclickResolved));

        }

        // Process the onkeydown attribute.
        this.onkeydownResolved = resolveCharacterReferences(onkeydown,
                onkeydownResolved);

        if (this.onkeydownResolved != null) {
            this.attributes.setOnKeyDown(
                    evaluateExpression(this.onkeydownResolved));

        }

        // Process the onkeypress attribute.
        this.onkeypressResolved = resolveCharacterReferences(onkeypress,
                onkeypressResolved);

        if (this.onkeypressResolved != null) {
            this.attributes.setOnKeyPress(
                    evaluateExpression(this.onkeypressResolved));

        }

        // Process the onkeyup attribute.
        this.onkeyupResolved = resolveCharacterReferences(onkeyup,
                onkeyupResolved);

        if (this.onkeyupResolved != null) {
            this.attributes.setOnKeyUp(
                    evaluateExpression(this.onkeyupResolved));

        }

        // Process the onmousedown attribute.
        this.onmousedownResolved = resolveCharacterReferences(onmousedown,
                onmousedownResolved);

        if (this.onmousedownResolved != null) {
            this.attributes.setOnMouseDown(
                    evaluateExpression(this.onmousedownResolved));

        }

        // Process the onmousemove attribute.
        this.onmousemoveResolved = resolveCharacterReferences(onmousemove,
                onmousemoveResolved);

        if (this.onmousemoveResolved != null) {
            this.attributes.setOnMouseMove(
                    evaluateExpression(this.onmousemoveResolved));

        }

        // Process the onmouseout attribute.
        this.onmouseoutResolved = resolveCharacterReferences(onmouseout,
                onmouseoutResolved);

        if (this.onmouseoutResolved != null) {
            this.attributes.setOnMouseOut(
                    evaluateExpression(this.onmouseoutResolved));

        }

        // Process the onmouseover attribute.
        this.onmouseoverResolved = resolveCharacterReferences(onmouseover,
                onmouseoverResolved);

        if (this.onmouseoverResolved != null) {
            this.attributes.setOnMouseOver(
                    evaluateExpression(this.onmouseoverResolved));

        }

        // Process the onmouseup attribute.
        this.onmouseupResolved = resolveCharacterReferences(onmouseup,
                onmouseupResolved);

        if (this.onmouseupResolved != null) {
            this.attributes.setOnMouseUp(
                    evaluateExpression(this.onmouseupResolved));

        }

        // Process the title attribute.
        this.titleResolved = resolveCharacterReferences(title,
                titleResolved);

        if (this.titleResolved != null) {
            this.attributes.setTitle(
                    evaluateExpression(this.titleResolved));

        }

        // Call the element to start the tag.
        try {
            // Unlike ChartTag, the result of elementStart is kept here because it decides whether
            // the body is evaluated; every attribute must already be set, since the element
            // receives the attributes object now.
            int retval = element.elementStart(context,
                    attributes);

            // Only the element result 101 asks for the body to be buffered.
            if (retval == 101) {
                return EVAL_BODY_BUFFERED;
            }
        } catch (PAPIException e) {
            // A PAPIException from the element leaves as MarinerJspTagException, and no body
            // decision is returned.
            throw new MarinerJspTagException(e);
        }

        // Any other start result skips the body, so the body is evaluated only after a result of
        // 101.
        return SKIP_BODY;
    }

    // Javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {

        // Set only inside the try; when elementEnd throws, the catch exits before it is read.
        int retval;

        // Call the element to finish the tag.
        try {
           // elementEnd receives the same attributes object filled in doMarinerStartTag.
           retval = element.elementEnd(context,
                    attributes);

            // Only the element result 102 lets the rest of the page run.
            if (retval == 102) {
                return EVAL_PAGE;
            }

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }

        // Every other end result stops the rest of the page from being evaluated.
        return SKIP_PAGE;
    }

    // Javadoc inherited
    protected void resetInternalState() {

        // Raw and resolved fields are cleared together so a reused handler keeps neither an old
        // value nor the cache computed from it.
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
        // The attributes object is not touched here; resetAttributes handles it, so both resets
        // are needed for the handler to start a new use with no old values.
        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * <p>Recycle all attribute objects.</p>
     *
     * @todo Should this method really be called "reset"??
     */
    protected void resetAttributes() {

        // Required because doMarinerStartTag only writes attributes that were supplied; without
        // this reset, values from an earlier use would reach the element.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Builds the content writer from the element and this use's attributes; a PAPIException is
     * wrapped the same way as at start and end.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited
    protected Writer getDirectWriter() throws JspTagException {
        try {
            // Same pattern for the direct writer: element and current attributes, with
            // PAPIException rewrapped.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
