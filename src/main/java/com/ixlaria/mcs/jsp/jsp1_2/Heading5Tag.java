package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

/**
 * JSP 1.2 tag handler for the heading5 element; passes the tag's attributes
 * to a PAPI Heading5Element.
 */
public final class Heading5Tag
        extends com.ixlaria.mcs.jsp.MarinerBodyTagSupport
        implements com.ixlaria.mcs.papi.PAPIConstants
{

    private static String mark = "(c) Example Corp 2001. " +
            "All Rights Reserved.";


    /**
     * Used for logging
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(Heading5Tag.class);


    /**
     * Constructor.
     *
     */
    public Heading5Tag()
    {
        super(true);
    }


    /**
     * Stores the actual content of the styleClass attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String styleClass;

    /**
     * Stores the resolved content of the styleClass attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String styleClassResolved;


    /**
     * Set method for the styleClass attribute
     *
     * @param value the styleClass attribute value
     */
    public void setStyleClass(String value)
    {
        // Clearing the resolved copy stops text resolved from an earlier raw value from being
        // passed back into resolveCharacterReferences on the next start tag. Every setter below
        // keeps this same pairing of raw and resolved fields.
        styleClass = value;
        styleClassResolved = null;
    }


    /**
     * Stores the actual content of the expr attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String expr;

    /**
     * Stores the resolved content of the expr attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String exprResolved;


    /**
     * Set method for the expr attribute
     *
     * @param value the expr attribute value
     */
    public void setExpr(String value)
    {
        expr = value;
        exprResolved = null;
    }


    /**
     * Stores the actual content of the id attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String id;

    /**
     * Stores the resolved content of the id attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String idResolved;


    /**
     * Set method for the id attribute
     *
     * @param value the id attribute value
     */
    public void setId(String value)
    {
        id = value;
        idResolved = null;
    }


    /**
     * Stores the actual content of the onclick attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String onclick;

    /**
     * Stores the resolved content of the onclick attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String onclickResolved;


    /**
     * Set method for the onclick attribute
     *
     * @param value the onclick attribute value
     */
    public void setOnclick(String value)
    {
        onclick = value;
        onclickResolved = null;
    }


    /**
     * Stores the actual content of the ondblclick attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String ondblclick;

    /**
     * Stores the resolved content of the ondblclick attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String ondblclickResolved;


    /**
     * Set method for the ondblclick attribute
     *
     * @param value the ondblclick attribute value
     */
    public void setOndblclick(String value)
    {
        ondblclick = value;
        ondblclickResolved = null;
    }


    /**
     * Stores the actual content of the onkeydown attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String onkeydown;

    /**
     * Stores the resolved content of the onkeydown attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String onkeydownResolved;


    /**
     * Set method for the onkeydown attribute
     *
     * @param value the onkeydown attribute value
     */
    public void setOnkeydown(String value)
    {
        onkeydown = value;
        onkeydownResolved = null;
    }


    /**
     * Stores the actual content of the onkeypress attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String onkeypress;

    /**
     * Stores the resolved content of the onkeypress attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String onkeypressResolved;


    /**
     * Set method for the onkeypress attribute
     *
     * @param value the onkeypress attribute value
     */
    public void setOnkeypress(String value)
    {
        onkeypress = value;
        onkeypressResolved = null;
    }


    /**
     * Stores the actual content of the onkeyup attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String onkeyup;

    /**
     * Stores the resolved content of the onkeyup attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String onkeyupResolved;


    /**
     * Set method for the onkeyup attribute
     *
     * @param value the onkeyup attribute value
     */
    public void setOnkeyup(String value)
    {
        onkeyup = value;
        onkeyupResolved = null;
    }


    /**
     * Stores the actual content of the onmousedown attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String onmousedown;

    /**
     * Stores the resolved content of the onmousedown attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String onmousedownResolved;


    /**
     * Set method for the onmousedown attribute
     *
     * @param value the onmousedown attribute value
     */
    public void setOnmousedown(String value)
    {
        onmousedown = value;
        onmousedownResolved = null;
    }


    /**
     * Stores the actual content of the onmousemove attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String onmousemove;

    /**
     * Stores the resolved content of the onmousemove attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String onmousemoveResolved;


    /**
     * Set method for the onmousemove attribute
     *
     * @param value the onmousemove attribute value
     */
    public void setOnmousemove(String value)
    {
        onmousemove = value;
        onmousemoveResolved = null;
    }


    /**
     * Stores the actual content of the onmouseout attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String onmouseout;

    /**
     * Stores the resolved content of the onmouseout attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String onmouseoutResolved;


    /**
     * Set method for the onmouseout attribute
     *
     * @param value the onmouseout attribute value
     */
    public void setOnmouseout(String value)
    {
        onmouseout = value;
        onmouseoutResolved = null;
    }


    /**
     * Stores the actual content of the onmouseover attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String onmouseover;

    /**
     * Stores the resolved content of the onmouseover attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String onmouseoverResolved;


    /**
     * Set method for the onmouseover attribute
     *
     * @param value the onmouseover attribute value
     */
    public void setOnmouseover(String value)
    {
        onmouseover = value;
        onmouseoverResolved = null;
    }


    /**
     * Stores the actual content of the onmouseup attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String onmouseup;

    /**
     * Stores the resolved content of the onmouseup attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String onmouseupResolved;


    /**
     * Set method for the onmouseup attribute
     *
     * @param value the onmouseup attribute value
     */
    public void setOnmouseup(String value)
    {
        onmouseup = value;
        onmouseupResolved = null;
    }


    /**
     * Stores the actual content of the pane attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String pane;

    /**
     * Stores the resolved content of the pane attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String paneResolved;


    /**
     * Set method for the pane attribute
     *
     * @param value the pane attribute value
     */
    public void setPane(String value)
    {
        pane = value;
        paneResolved = null;
    }


    /**
     * Stores the actual content of the title attribute
     * - as it would be specified in the handwritten JSP, ie TL.
     */
    private String title;

    /**
     * Stores the resolved content of the title attribute
     * - as it would be required when passed to the Element object, ie PI
     */
    private String titleResolved;


    /**
     * Set method for the title attribute
     *
     * @param value the title attribute value
     */
    public void setTitle(String value)
    {
        title = value;
        titleResolved = null;
    }


    /**
     * Start tag handler.
     *
     * @return The next action to take.
     */
    protected int doMarinerStartTag()
            throws javax.servlet.jsp.JspTagException
    {

        // Resolve the styleClass attribute
        styleClassResolved = resolveCharacterReferences(styleClass, 
                                                        styleClassResolved);
        // The resolved text is stored back in its field, so a later start tag with no setter call
        // in between hands this same resolved value back to resolveCharacterReferences.
        // evaluateExpression is not cached and runs again on every start tag. An attribute never
        // set stays null, so no PAPI setter is called for it and null is never written into the
        // attributes object.
        if(styleClassResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.BaseAttributes)
                        attributes).setStyleClass(evaluateExpression(styleClassResolved));
        }
        // Resolve the expr attribute
        exprResolved = resolveCharacterReferences(expr, 
                                                        exprResolved);
        // expr is set through the ExprAttributes type of the same Heading5Attributes object. The
        // cast depends on Heading5Attributes being an ExprAttributes.
        if(exprResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.ExprAttributes)
                        attributes).setExpr(evaluateExpression(exprResolved));
        }
        // Resolve the id attribute
        idResolved = resolveCharacterReferences(id, 
                                                        idResolved);
        // id, like styleClass, is set through BaseAttributes; both are the one attributes object
        // seen as a different type.
        if(idResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.BaseAttributes)
                        attributes).setId(evaluateExpression(idResolved));
        }
        // Resolve the onclick attribute
        onclickResolved = resolveCharacterReferences(onclick, 
                                                        onclickResolved);
        // The event attributes from onclick to onmouseup all go through AttrsAttributes. Each is
        // checked on its own, so any subset of them may be given.
        if(onclickResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.AttrsAttributes)
                        attributes).setOnClick(evaluateExpression(onclickResolved));
        }
        // Resolve the ondblclick attribute
        ondblclickResolved = resolveCharacterReferences(ondblclick, 
                                                        ondblclickResolved);
        // Unlike the other event attributes, the PAPI setter name here is not the JSP attribute
        // name with its case changed.
        if(ondblclickResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.AttrsAttributes)
                        attributes).setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        // Resolve the onkeydown attribute
        onkeydownResolved = resolveCharacterReferences(onkeydown, 
                                                        onkeydownResolved);
        if(onkeydownResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.AttrsAttributes)
                        attributes).setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        // Resolve the onkeypress attribute
        onkeypressResolved = resolveCharacterReferences(onkeypress, 
                                                        onkeypressResolved);
        if(onkeypressResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.AttrsAttributes)
                        attributes).setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        // Resolve the onkeyup attribute
        onkeyupResolved = resolveCharacterReferences(onkeyup, 
                                                        onkeyupResolved);
        if(onkeyupResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.AttrsAttributes)
                        attributes).setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        // Resolve the onmousedown attribute
        onmousedownResolved = resolveCharacterReferences(onmousedown, 
                                                        onmousedownResolved);
        if(onmousedownResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.AttrsAttributes)
                        attributes).setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        // Resolve the onmousemove attribute
        onmousemoveResolved = resolveCharacterReferences(onmousemove, 
                                                        onmousemoveResolved);
        if(onmousemoveResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.AttrsAttributes)
                        attributes).setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        // Resolve the onmouseout attribute
        onmouseoutResolved = resolveCharacterReferences(onmouseout, 
                                                        onmouseoutResolved);
        if(onmouseoutResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.AttrsAttributes)
                        attributes).setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        // Resolve the onmouseover attribute
        onmouseoverResolved = resolveCharacterReferences(onmouseover, 
                                                        onmouseoverResolved);
        if(onmouseoverResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.AttrsAttributes)
                        attributes).setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        // Resolve the onmouseup attribute
        onmouseupResolved = resolveCharacterReferences(onmouseup, 
                                                        onmouseupResolved);
        if(onmouseupResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.AttrsAttributes)
                        attributes).setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        // Resolve the pane attribute
        paneResolved = resolveCharacterReferences(pane, 
                                                        paneResolved);
        // pane is set through BlockAttributes, the same type resetAttributes uses to clear the
        // object.
        if(paneResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.BlockAttributes)
                        attributes).setPane(evaluateExpression(paneResolved));
        }
        // Resolve the title attribute
        titleResolved = resolveCharacterReferences(title, 
                                                        titleResolved);
        // title is the last attribute copied across; elementStart below reads the object only
        // after this point.
        if(titleResolved != null) {
            // If the value is not null then
            ((com.ixlaria.mcs
                        .papi.CoreAttributes)
                        attributes).setTitle(evaluateExpression(titleResolved));
        }
        // Request the PAPI to begin processing the current element
        try {
            // elementStart receives the attributes object as filled in above, so every attribute,
            // including any new one, must be set before this call. The cast means Heading5Element
            // has to be an AbstractExprElement, or this fails with ClassCastException.
            int result = ((com.ixlaria.mcs
                    .papi.AbstractExprElement)element)
                        .elementStart(context, attributes);
            // Only a result of 101 has the body evaluated
            return (result 
                        == PROCESS_ELEMENT_BODY
                                    ? EVAL_BODY_BUFFERED
                                    : SKIP_BODY);
        } catch (com.ixlaria.mcs
                    .papi.PAPIException e) {
            // The PAPIException is wrapped so that it leaves through the JspTagException this
            // method declares.
            throw new com.ixlaria.mcs
                            .jsp.MarinerJspTagException(e);
        }
    }


    // Javadoc inherited.
    protected int doMarinerEndTag()
            throws javax.servlet.jsp.JspTagException
    {
        // Inform PAPI that element processing has completed
        try {
            // elementEnd is given the same attributes object used at start, still holding the
            // values set there, because nothing in this handler clears it between the two calls.
            // Any other result gives SKIP_PAGE, and the container then stops evaluating the rest
            // of the page.
            int result = ((com.ixlaria.mcs
                    .papi.AbstractExprElement)element)
                        .elementEnd(context, attributes);
            // Only a result of 102 lets the rest of the page be evaluated
            return 
                        (result == CONTINUE_PROCESSING
                                ? EVAL_PAGE
                                : SKIP_PAGE);
        } catch (com.ixlaria.mcs
                    .papi.PAPIException e) {
            // The PAPIException is wrapped here as well, to fit the JspTagException in the throws
            // clause.
            throw new com.ixlaria.mcs
                                .jsp.MarinerJspTagException(e);
        }
    }


    // Javadoc inherited.
    protected void resetInternalState()
    {

        // A JSP container may reuse one tag handler instance for several tags. Both the raw and
        // the resolved value of every attribute are cleared so that nothing from one use reaches
        // the next. Any new attribute needs its pair cleared here too.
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

        // The PAPI element is created once per handler, so it is reset in place rather than
        // replaced. This happens with the current context, before the superclass reset runs.
        element.elementReset(context);

        super.resetInternalState();
    }


    // Javadoc inherited.
    protected void resetAttributes() {
        // Clear the attributes of the element.
        ((com.ixlaria.mcs
                .papi.BlockAttributes)attributes).reset();
        // The attributes object lives as long as the handler and is cleared in place through its
        // BlockAttributes type before the superclass clears its own attributes.
        super.resetAttributes();
    }


    /**
    * PAPI attributes passed to the element of this JSP tag
    */
    private com.ixlaria.mcs
                .papi.Heading5Attributes attributes =
            new com.ixlaria.mcs
                .papi.Heading5Attributes();


    /**
     * PAPI Object which represents an instance of this JSP Element
     */
    private com.ixlaria.mcs
                .papi.Heading5Element element =
            new com.ixlaria.mcs
                .papi.Heading5Element();


    // Javadoc inherited.
    protected Writer getContentWriter() throws javax.servlet.jsp.JspTagException {
        // The writer comes from the PAPI element for the current context and attributes. A
        // PAPIException is rethrown as MarinerJspTagException, as in the tag methods.
        try {
            return ((com.ixlaria.mcs
                    .papi.AbstractElement)element
                   ).getContentWriter(context, 
                                      attributes);
        } catch (com.ixlaria.mcs
                    .papi.PAPIException e) {
            throw new com.ixlaria.mcs
                                .jsp.MarinerJspTagException(e);
        }
    }


    // Javadoc inherited.
    protected Writer getDirectWriter() throws javax.servlet.jsp.JspTagException {
        // Same pattern as getContentWriter, but it asks the element for its direct writer.
        try {
            return ((com.ixlaria.mcs
                    .papi.AbstractElement)element
                   ).getDirectWriter(context, 
                                     attributes);
        } catch (com.ixlaria.mcs
                    .papi.PAPIException e) {
            throw new com.ixlaria.mcs
                                .jsp.MarinerJspTagException(e);
        }
    }
}
