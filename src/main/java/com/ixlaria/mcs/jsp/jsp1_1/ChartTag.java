package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ChartAttributes;
import com.ixlaria.mcs.papi.ChartElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * This tag handler class adds support for the Chart tag to the
 * MCS JSP Version 1.1 library.
 */
public final class ChartTag extends MarinerTagSupport implements PAPIConstants {

    static private String mark =
            "(c) Example Software Inc. 2001. All Rights Reserved.";

    // Logger for this class.
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(
                    ChartTag.class);

    /**
     * This tag's attributes.
     */
    private ChartAttributes attributes;

    /**
     * Tag's element.
     */
    private ChartElement element;

    /**
     * String value of altText attribute (may contain variable references).
     */
    private String altText;

    /**
     * Textual optical description of chart.
     */
    private String altTextResolved;

    /**
     * String value of styleClass attribute (may contain variable references).
     */
    private String styleClass;

    /**
     * Specifies the style to be associated with the element.
     */
    private String styleClassResolved;

    /**
     * String value of data attribute (may contain variable references).
     */
    private String data;

    /**
     * Contains spreadsheet data for the chart
     */
    private String dataResolved;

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
     * String value of labels attribute (may contain variable references).
     */
    private String labels;

    /**
     * Series labels in order of importance
     */
    private String labelsResolved;

    /**
     * String value of name attribute (may contain variable references).
     */
    private String name;

    /**
     * A URI reference identifying the name with which to associate the data
     */
    private String nameResolved;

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
     * String value of pane attribute (may contain variable references).
     */
    private String pane;

    /**
     * The name of the pane to use.
     */
    private String paneResolved;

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
    public ChartTag() {

        // Both objects are created once per handler and kept for its lifetime; a container that
        // reuses the handler relies on resetAttributes and resetInternalState to clear them
        // between uses.
        attributes = new ChartAttributes();
        element = new ChartElement();
    }

    /**
     * Set associated attribute.
     *
     * @param altText Textual optical description of chart.
     */
    public void setAltText(final String altText) {

        // Only the raw text is stored; character references and expressions are processed later,
        // in doMarinerStartTag.
        this.altText = altText;

        // Ensure that the resolved value will be recalculated.
        this.altTextResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param styleClass Specifies the style to be associated with the element.
     */
    public void setStyleClass(final String styleClass) {

        this.styleClass = styleClass;

        // Ensure that the resolved value will be recalculated.
        this.styleClassResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param data Contains spreadsheet data for the chart
     */
    public void setData(final String data) {

        this.data = data;

        // Ensure that the resolved value will be recalculated.
        this.dataResolved = null;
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

        // The raw id is kept unprocessed, so a value containing variable references is evaluated
        // again at every start tag.
        this.id = id;

        // Ensure that the resolved value will be recalculated.
        this.idResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param labels Series labels in order of importance
     */
    public void setLabels(final String labels) {

        this.labels = labels;

        // Ensure that the resolved value will be recalculated.
        this.labelsResolved = null;
    }

    /**
     * Set associated attribute.
     *
     * @param name A URI reference identifying the name with which to associate the data
     */
    public void setName(final String name) {

        this.name = name;

        // Ensure that the resolved value will be recalculated.
        this.nameResolved = null;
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
     * @param pane The name of the pane to use.
     */
    public void setPane(final String pane) {

        this.pane = pane;

        // Ensure that the resolved value will be recalculated.
        this.paneResolved = null;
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

        // Process the altText attribute.
        this.altTextResolved = resolveCharacterReferences(altText,
                altTextResolved);

        // A null resolved value writes nothing, so an attribute left out this time keeps whatever
        // the shared attributes object already holds until resetAttributes clears it.
        if (this.altTextResolved != null) {
            // Character-reference resolution is cached in altTextResolved, but evaluateExpression
            // runs again on every start tag and its result is stored only in the attributes
            // object.
            this.attributes.setAltText(
                    evaluateExpression(this.altTextResolved));
        }

        // Process the styleClass attribute.
        this.styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);

        // Every attribute below follows the same steps: resolve character references into the
        // cached field, then, only when that is non-null, evaluate and copy into attributes.
        if (this.styleClassResolved != null) {
            this.attributes.setStyleClass(
                    evaluateExpression(this.styleClassResolved));
        }

        // Process the data attribute.
        this.dataResolved = resolveCharacterReferences(data,
                dataResolved);

        if (this.dataResolved != null) {
            // data is handled as one string like the rest; this tag does not parse the spreadsheet
            // data.
            this.attributes.setData(
                    evaluateExpression(this.dataResolved));
        }

        // Process the expr attribute.
        this.exprResolved = resolveCharacterReferences(expr,
                exprResolved);

        if (this.exprResolved != null) {
            // The expr attribute itself passes through evaluateExpression like the others before
            // reaching the attributes object.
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

        // Process the labels attribute.
        this.labelsResolved = resolveCharacterReferences(labels,
                labelsResolved);

        if (this.labelsResolved != null) {
            // labels stays a single string here; this tag does no splitting into separate series
            // labels.
            this.attributes.setLabels(
                    evaluateExpression(this.labelsResolved));
        }

        // Process the name attribute.
        this.nameResolved = resolveCharacterReferences(name,
                nameResolved);

        if (this.nameResolved != null) {
            this.attributes.setName(
                    evaluateExpression(this.nameResolved));
        }

        // Process the onclick attribute.
        this.onclickResolved = resolveCharacterReferences(onclick,
                onclickResolved);

        if (this.onclickResolved != null) {
            // The JSP attribute is lower case onclick while the attributes setter is setOnClick;
            // the other event setters follow the same casing.
            this.attributes.setOnClick(
                    evaluateExpression(this.onclickResolved));
        }

        // Process the ondblclick attribute.
        this.ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);

        if (this.ondblclickResolved != null) {
            // ondblclick is the one event name that does not map by casing alone: it goes to
            // setOnDoubleClick.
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

        // Process the pane attribute.
        this.paneResolved = resolveCharacterReferences(pane,
                paneResolved);

        if (this.paneResolved != null) {
            this.attributes.setPane(
                    evaluateExpression(this.paneResolved));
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
            // elementStart receives the attributes object, so every attribute has to be processed
            // before this call; moving a block below it would hand the element an incomplete set.
            element.elementStart(context,
                    attributes);
        } catch (PAPIException e) {
            // Element failures leave this method as a MarinerJspTagException built from the
            // PAPIException.
            throw new MarinerJspTagException(e);
        }

        // The value returned by elementStart is discarded: this handler never evaluates its body,
        // whatever the element asks for.
        return SKIP_BODY;
    }

    // Javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {

        // Assigned only inside the try; if elementEnd throws, the method exits through the catch
        // and retval is never read.
        int retval;

        // Call the element to finish the tag.
        try {

            // elementEnd gets the same attributes object that doMarinerStartTag filled; nothing
            // between start and end changes it here.
            retval = element.elementEnd(context,
                    attributes);

            // Only the element result 102 lets the rest of the page run.
            if (retval == 102) {
                return EVAL_PAGE;
            }

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }

        // Every other end result reaches this line, and then the rest of the page is not
        // evaluated.
        return SKIP_PAGE;
    }

    // Javadoc inherited
    protected void resetInternalState() {

        // Raw and resolved values are cleared as pairs, so a reused handler starts with neither an
        // old attribute value nor a cache computed from one.
        altText = null;
        altTextResolved = null;
        styleClass = null;
        styleClassResolved = null;
        data = null;
        dataResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        labels = null;
        labelsResolved = null;
        name = null;
        nameResolved = null;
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
        // Only the element is reset here; the attributes object is reset separately in
        // resetAttributes, so calling this alone leaves previous attribute values in it.
        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * <p>Recycle all attribute objects.</p>
     *
     * @todo Should this method really be called "reset"??
     */
    protected void resetAttributes() {
        // Needed because doMarinerStartTag writes only attributes that were given; without this
        // call, values from an earlier use of the handler would reach the element.
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited
    protected Writer getContentWriter() throws JspTagException {
        try {
            // The writer comes from the element and the attributes filled in doMarinerStartTag, so
            // it reflects this use's attribute values.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited
    protected Writer getDirectWriter() throws JspTagException {
        try {
            // Same wrapping of PAPIException as the content writer; the attributes passed are
            // those of the current start tag.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
