package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.TableAttributes;
import com.ixlaria.mcs.papi.TableElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP custom tag for the PAPI table element.
 * <p>
 * The tag attributes are passed to a {@link TableElement} which does the
 * actual rendering.
 */
public final class TableTag 
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    private static String mark = "(c) Example Software Ltd 2001. " +
            "All Rights Reserved.";

    /**
     * One logger shared by every instance of this tag, created when the class is loaded.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(TableTag.class);

    /**
     * Reused for every use of this tag instance. doMarinerStartTag writes only attributes whose
     * resolved value is non-null, so values from a previous use stay here until resetAttributes
     * clears them.
     */
    private TableAttributes attributes;

    /**
     * Created once with the tag and reused. Every PAPI call below goes through this one instance,
     * and resetInternalState returns it to its initial state between uses.
     */
    private TableElement element;

    /**
     * The variable holding the value of the styleClass attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String styleClass;

    /**
     * The variable holding the resolved value of the styleClass attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String styleClassResolved;

    /**
     * The variable holding the value of the cols attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String cols;

    /**
     * The variable holding the resolved value of the cols attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String colsResolved;

    /**
     * The variable holding the value of the expr attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String expr;

    /**
     * The variable holding the resolved value of the expr attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String exprResolved;

    /**
     * The variable holding the value of the id attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String id;

    /**
     * The variable holding the resolved value of the id attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String idResolved;

    /**
     * The variable holding the value of the onclick attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String onclick;

    /**
     * The variable holding the resolved value of the onclick attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String onclickResolved;

    /**
     * The variable holding the value of the ondblclick attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String ondblclick;

    /**
     * The variable holding the resolved value of the ondblclick attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String ondblclickResolved;

    /**
     * The variable holding the value of the onkeydown attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String onkeydown;

    /**
     * The variable holding the resolved value of the onkeydown attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String onkeydownResolved;

    /**
     * The variable holding the value of the onkeypress attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String onkeypress;

    /**
     * The variable holding the resolved value of the onkeypress attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String onkeypressResolved;

    /**
     * The variable holding the value of the onkeyup attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String onkeyup;

    /**
     * The variable holding the resolved value of the onkeyup attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String onkeyupResolved;

    /**
     * The variable holding the value of the onmousedown attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String onmousedown;

    /**
     * The variable holding the resolved value of the onmousedown attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String onmousedownResolved;

    /**
     * The variable holding the value of the onmousemove attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String onmousemove;

    /**
     * The variable holding the resolved value of the onmousemove attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String onmousemoveResolved;

    /**
     * The variable holding the value of the onmouseout attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String onmouseout;

    /**
     * The variable holding the resolved value of the onmouseout attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String onmouseoutResolved;

    /**
     * The variable holding the value of the onmouseover attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String onmouseover;

    /**
     * The variable holding the resolved value of the onmouseover attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String onmouseoverResolved;

    /**
     * The variable holding the value of the onmouseup attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String onmouseup;

    /**
     * The variable holding the resolved value of the onmouseup attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String onmouseupResolved;

    /**
     * The variable holding the value of the pane attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String pane;

    /**
     * The variable holding the resolved value of the pane attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String paneResolved;

    /**
     * The variable holding the value of the title attribute of this 
     * element. This value may not have been resolved for character references
     * and other placeholders.
     */
    private String title;

    /**
     * The variable holding the resolved value of the title attribute of
     * this element. This value will have been resolved for character 
     * references but not other placeholders.
     */
    private String titleResolved;

    /**
     * Initialize a new instance of this tag.
     */
    public TableTag() {
        super(false);
        // Both objects are built once per tag instance rather than per request. Between uses they
        // are cleared through the reset methods, not replaced.
        attributes = new TableAttributes();
        element = new TableElement();
    }

    /**
     * Sets the styleClass attribute for this element
     *
     * @param styleClass  The new value for the styleClass attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setStyleClass(String styleClass) {
        // Each attribute is held twice: the raw value given by the JSP container and a resolved
        // copy. Clearing the copy whenever the raw value changes keeps the pair consistent. Every
        // setter below follows the same pattern, so a new attribute needs both fields and the same
        // clearing step.
        this.styleClass = styleClass;

        // Force regeneration of resolved value on next access.
        styleClassResolved = null;
    }


    /**
     * Sets the cols attribute for this element
     *
     * @param cols  The new value for the cols attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setCols(String cols) {
        this.cols = cols;

        // Force regeneration of resolved value on next access.
        colsResolved = null;
    }


    /**
     * Sets the expr attribute for this element
     *
     * @param expr  The new value for the expr attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setExpr(String expr) {
        this.expr = expr;

        // Force regeneration of resolved value on next access.
        exprResolved = null;
    }


    /**
     * Sets the id attribute for this element
     *
     * @param id  The new value for the id attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setId(String id) {
        this.id = id;

        // Force regeneration of resolved value on next access.
        idResolved = null;
    }


    /**
     * Sets the onclick attribute for this element
     *
     * @param onclick  The new value for the onclick attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;

        // Force regeneration of resolved value on next access.
        onclickResolved = null;
    }


    /**
     * Sets the ondblclick attribute for this element
     *
     * @param ondblclick  The new value for the ondblclick attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;

        // Force regeneration of resolved value on next access.
        ondblclickResolved = null;
    }


    /**
     * Sets the onkeydown attribute for this element
     *
     * @param onkeydown  The new value for the onkeydown attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;

        // Force regeneration of resolved value on next access.
        onkeydownResolved = null;
    }


    /**
     * Sets the onkeypress attribute for this element
     *
     * @param onkeypress  The new value for the onkeypress attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;

        // Force regeneration of resolved value on next access.
        onkeypressResolved = null;
    }


    /**
     * Sets the onkeyup attribute for this element
     *
     * @param onkeyup  The new value for the onkeyup attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;

        // Force regeneration of resolved value on next access.
        onkeyupResolved = null;
    }


    /**
     * Sets the onmousedown attribute for this element
     *
     * @param onmousedown  The new value for the onmousedown attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;

        // Force regeneration of resolved value on next access.
        onmousedownResolved = null;
    }


    /**
     * Sets the onmousemove attribute for this element
     *
     * @param onmousemove  The new value for the onmousemove attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;

        // Force regeneration of resolved value on next access.
        onmousemoveResolved = null;
    }


    /**
     * Sets the onmouseout attribute for this element
     *
     * @param onmouseout  The new value for the onmouseout attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;

        // Force regeneration of resolved value on next access.
        onmouseoutResolved = null;
    }


    /**
     * Sets the onmouseover attribute for this element
     *
     * @param onmouseover  The new value for the onmouseover attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;

        // Force regeneration of resolved value on next access.
        onmouseoverResolved = null;
    }


    /**
     * Sets the onmouseup attribute for this element
     *
     * @param onmouseup  The new value for the onmouseup attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;

        // Force regeneration of resolved value on next access.
        onmouseupResolved = null;
    }


    /**
     * Sets the pane attribute for this element
     *
     * @param pane  The new value for the pane attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setPane(String pane) {
        this.pane = pane;

        // Force regeneration of resolved value on next access.
        paneResolved = null;
    }


    /**
     * Sets the title attribute for this element
     *
     * @param title  The new value for the title attribute. This 
     * value may contain placeholders for character references and other 
     * content. It will be subjected to this processing on the next access to
     * the value.
     */
    public void setTitle(String title) {
        this.title = title;

        // Force regeneration of resolved value on next access.
        titleResolved = null;
    }


    /**
     * Perform any processing necessary to pass this custom tag's state
     * to the entity responsible for implementing the tag.
     * <p> 
     * The attribute values are resolved for character references, evaluated
     * and passed to the element, which is then started.
     * 
     * @return integer specifying the next action to perform. See the 
     * constants in {@link javax.servlet.jsp.tagext.Tag} for more details.
     * @exception JspTagException if a problem occurs in the processing
     *               performed by this tag.
     */
    protected int doMarinerStartTag() throws JspTagException {
        // Every attribute goes through the same steps. First, character references are resolved
        // from the raw value and the last resolved value. The result is stored back into the
        // resolved field. Then it is evaluated as an expression and passed to attributes.
        // References are resolved before evaluation, so evaluateExpression never sees the raw
        // text.
        styleClassResolved = resolveCharacterReferences(
                styleClass, styleClassResolved);    
        // A null resolved value leaves this attribute unset on attributes, and whatever attributes
        // already held for it stays. resetAttributes must therefore run between uses, or an old
        // value carries over into a use that omits the attribute.
        if (styleClassResolved != null) {
            attributes.setStyleClass(
                    evaluateExpression(styleClassResolved));
        }
        colsResolved = resolveCharacterReferences(
                cols, colsResolved);    
        if (colsResolved != null) {
            attributes.setCols(
                    evaluateExpression(colsResolved));
        }
        exprResolved = resolveCharacterReferences(
                expr, exprResolved);    
        if (exprResolved != null) {
            attributes.setExpr(
                    evaluateExpression(exprResolved));
        }
        idResolved = resolveCharacterReferences(
                id, idResolved);    
        if (idResolved != null) {
            attributes.setId(
                    evaluateExpression(idResolved));
        }
        // Event attributes are lower case on the tag but camel case in TableAttributes. For
        // example, onclick is passed to setOnClick.
        onclickResolved = resolveCharacterReferences(
                onclick, onclickResolved);    
        if (onclickResolved != null) {
            attributes.setOnClick(
                    evaluateExpression(onclickResolved));
        }
        // The tag attribute ondblclick is passed to setOnDoubleClick. This is the one setter whose
        // name is not just the attribute name in camel case.
        ondblclickResolved = resolveCharacterReferences(
                ondblclick, ondblclickResolved);    
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(
                    evaluateExpression(ondblclickResolved));
        }
        onkeydownResolved = resolveCharacterReferences(
                onkeydown, onkeydownResolved);    
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(
                    evaluateExpression(onkeydownResolved));
        }
        onkeypressResolved = resolveCharacterReferences(
                onkeypress, onkeypressResolved);    
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(
                    evaluateExpression(onkeypressResolved));
        }
        onkeyupResolved = resolveCharacterReferences(
                onkeyup, onkeyupResolved);    
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(
                    evaluateExpression(onkeyupResolved));
        }
        onmousedownResolved = resolveCharacterReferences(
                onmousedown, onmousedownResolved);    
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(
                    evaluateExpression(onmousedownResolved));
        }
        onmousemoveResolved = resolveCharacterReferences(
                onmousemove, onmousemoveResolved);    
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(
                    evaluateExpression(onmousemoveResolved));
        }
        onmouseoutResolved = resolveCharacterReferences(
                onmouseout, onmouseoutResolved);    
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(
                    evaluateExpression(onmouseoutResolved));
        }
        onmouseoverResolved = resolveCharacterReferences(
                onmouseover, onmouseoverResolved);    
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(
                    evaluateExpression(onmouseoverResolved));
        }
        onmouseupResolved = resolveCharacterReferences(
                onmouseup, onmouseupResolved);    
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(
                    evaluateExpression(onmouseupResolved));
        }
        paneResolved = resolveCharacterReferences(
                pane, paneResolved);    
        if (paneResolved != null) {
            attributes.setPane(
                    evaluateExpression(paneResolved));
        }
        titleResolved = resolveCharacterReferences(
                title, titleResolved);    
        if (titleResolved != null) {
            attributes.setTitle(
                    evaluateExpression(titleResolved));
        }

        // elementStart sees attributes only after every setter above has run. A value set after
        // this call would be missed at the start of the table, though elementEnd receives the same
        // object later.
        try {
            // ElementStart the table tag
            final int result = element.elementStart(context, attributes);

            // The body is only buffered if the element asks for it
            // (result 101); otherwise it is skipped.
            int answer = SKIP_BODY;
            // This compares against the literal value. A change to the codes returned by
            // elementStart has to be mirrored here, or the body falls back to being skipped.
            if (result == PROCESS_ELEMENT_BODY) {
                answer = EVAL_BODY_BUFFERED;
            }

            return answer;
        } catch (PAPIException e) {
            // A PAPIException from the element is rethrown wrapped in MarinerJspTagException.
            // Attribute values already written stay in attributes until resetAttributes runs.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Perform any necessary finalization of the element once the body has
     * been output.
     * 
     * @return integer specifying the next action to perform. See the 
     * constants in {@link javax.servlet.jsp.tagext.Tag} for more details.
     * @exception JspTagException if a problem occurs in the processing
     *               performed by this method.
     */
    protected int doMarinerEndTag() throws JspTagException {

        // elementEnd receives the same attributes object that elementStart was given, still
        // holding the start tag's values. That object must not be reset before this call.
        try {
            // Perform the processing required for the particular tag.
            final int result = element.elementEnd(context, attributes);

            // The rest of the page is only evaluated if the element asks
            // for it (result 102); otherwise it is skipped.
            int answer = SKIP_PAGE;
            // SKIP_PAGE is the default, so any result other than 102 stops processing of the rest
            // of the JSP page. An element that returns an unexpected code cuts the page short.
            if (result == CONTINUE_PROCESSING) {
                answer = EVAL_PAGE;
            }

            return answer;

        } catch (PAPIException e) {
            // Failures are wrapped the same way as in doMarinerStartTag.
            throw new MarinerJspTagException(e);
        }
    }

  /**
   * Reset all the internal attributes of this tag to their original state.
   */
    protected void resetInternalState() {
        // Raw and resolved values are both cleared. A reused tag instance then starts its next use
        // with no attribute values and nothing carried over from the previous one.
        styleClass = null;
        styleClassResolved = null;
        cols = null;
        colsResolved = null;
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

        // The element is shared across uses of this tag, so its own state is reset here as well,
        // using the tag's context.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * Reset the Attributes for this element.
     */
    protected void resetAttributes() {
        // doMarinerStartTag writes only attributes whose resolved value is non-null, which is why
        // this reset is needed. Without it, an attribute given on one use of the tag would persist
        // into a later use that omits it.
        attributes.reset();
        super.resetAttributes();
    }
    
    /**
     * Get the writer to send the content of this tag to. 
     * 
     * @return the content writer.
     * @throws JspTagException if the writer cannot be obtained from the
     * implementation.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            // The cast requires the element to be an AbstractElement at run time. The writer is
            // requested with the current attributes, which hold the values set in
            // doMarinerStartTag.
            return ((AbstractElement) element).getContentWriter(
                    context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    } 
    
    /**
     * Get the direct writer of the element.
     * 
     * @return the direct writer.
     * @throws JspTagException if the writer cannot be obtained from the
     * implementation.
     */ 
    protected Writer getDirectWriter() throws JspTagException {
        try {
            // Like getContentWriter, this needs the element to be an AbstractElement and passes
            // the current attributes. A PAPIException is wrapped the same way.
            return ((AbstractElement) element).getDirectWriter(
                    context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
