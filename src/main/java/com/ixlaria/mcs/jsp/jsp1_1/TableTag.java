package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.TableAttributes;
import com.ixlaria.mcs.papi.TableElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag implementation for &lt;table&gt;
 */
public final class TableTag

        extends MarinerBodyTagSupport

        implements PAPIConstants {

        private static String mark =
                "(c) Example Vendor 2001. All Rights Reserved.";
        private final static LogDispatcher logger =
                LocalizationFactory.createLogger(TableTag.class);

    /**
     * Initialise our superclass
     */
    public TableTag() {
        super(false);
    }

    // Element attributes
    private TableAttributes attributes =
            new TableAttributes();
    
    // Element primitives
    private TableElement element =
            new TableElement();


    // These attributes have values which may, potentially, require
    // evaluation.  But evaluation of an attribute may only be performed
    // once. We can't evaluate the attribute value until the attribute
    // is actually set in the attributes structure, so we use these
    // members to hold the attribute values, and the "Resolved" versions to
    // hold the evaluated values.

    private String styleClass;
    /**
     * Holds the attribute text after character references are resolved. It is null until a start
     * tag resolves it, and it is passed back in on the next resolution.
     */
    private String styleClassResolved;

    /**
     * Set the value of the styleClass attribute
     */
    public void setStyleClass(String s) {
        styleClass = s;

        // Clearing the resolved copy makes the next start tag resolve this new value instead of
        // reusing one resolved from an earlier value.
        styleClassResolved = null;
    }


    private String cols;
    private String colsResolved;

    /**
     * Set the value of the cols attribute
     */
    public void setCols(String s) {
        cols = s;

        // As with styleClass, a resolved value must not outlive a newer raw value.
        colsResolved = null;
    }


    private String expr;
    private String exprResolved;

    /**
     * Set the value of the expr attribute
     */
    public void setExpr(String s) {
        expr = s;

        exprResolved = null;
    }


    private String id;
    private String idResolved;

    /**
     * Set the value of the id attribute
     */
    public void setId(String s) {
        id = s;

        idResolved = null;
    }


    private String onclick;
    private String onclickResolved;

    /**
     * Set the value of the onclick attribute
     */
    public void setOnclick(String s) {
        onclick = s;

        onclickResolved = null;
    }


    private String ondblclick;
    private String ondblclickResolved;

    /**
     * Set the value of the ondblclick attribute
     */
    public void setOndblclick(String s) {
        ondblclick = s;

        ondblclickResolved = null;
    }


    private String onkeydown;
    private String onkeydownResolved;

    /**
     * Set the value of the onkeydown attribute
     */
    public void setOnkeydown(String s) {
        onkeydown = s;

        onkeydownResolved = null;
    }


    private String onkeypress;
    private String onkeypressResolved;

    /**
     * Set the value of the onkeypress attribute
     */
    public void setOnkeypress(String s) {
        onkeypress = s;

        onkeypressResolved = null;
    }


    private String onkeyup;
    private String onkeyupResolved;

    /**
     * Set the value of the onkeyup attribute
     */
    public void setOnkeyup(String s) {
        onkeyup = s;

        onkeyupResolved = null;
    }


    private String onmousedown;
    private String onmousedownResolved;

    /**
     * Set the value of the onmousedown attribute
     */
    public void setOnmousedown(String s) {
        onmousedown = s;

        onmousedownResolved = null;
    }


    private String onmousemove;
    private String onmousemoveResolved;

    /**
     * Set the value of the onmousemove attribute
     */
    public void setOnmousemove(String s) {
        onmousemove = s;

        onmousemoveResolved = null;
    }


    private String onmouseout;
    private String onmouseoutResolved;

    /**
     * Set the value of the onmouseout attribute
     */
    public void setOnmouseout(String s) {
        onmouseout = s;

        onmouseoutResolved = null;
    }


    private String onmouseover;
    private String onmouseoverResolved;

    /**
     * Set the value of the onmouseover attribute
     */
    public void setOnmouseover(String s) {
        onmouseover = s;

        onmouseoverResolved = null;
    }


    private String onmouseup;
    private String onmouseupResolved;

    /**
     * Set the value of the onmouseup attribute
     */
    public void setOnmouseup(String s) {
        onmouseup = s;

        onmouseupResolved = null;
    }


    private String pane;
    private String paneResolved;

    /**
     * Set the value of the pane attribute
     */
    public void setPane(String s) {
        pane = s;

        paneResolved = null;
    }


    private String title;
    private String titleResolved;

    /**
     * Set the value of the title attribute
     */
    public void setTitle(String s) {
        title = s;

        titleResolved = null;
    }

    /**
     * Do start tag.
     * Copy and evaluated if necessary the attribute values from this
     * tag into this tags native attributes structure, then start the
     * element.
     *
     * @return int whether the body is to be evaluated
     * @throws javax.servlet.jsp.JspTagException if anything goes wrong.
     */
    protected int doMarinerStartTag()

            throws JspTagException {


        // The result is stored back in its field, so a later start tag on the same instance hands
        // it to resolveCharacterReferences again.
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        // When nothing resolved, no setter is called, so the attributes structure keeps whatever
        // it held since its last reset.
        if (styleClassResolved != null) {
            // Expressions are evaluated on the text after character references are resolved, never
            // on the raw attribute.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }


        colsResolved = resolveCharacterReferences(cols,
                colsResolved);
        if (colsResolved != null) {
            attributes.setCols(evaluateExpression(colsResolved));
        }


        exprResolved = resolveCharacterReferences(expr,
                exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }


        idResolved = resolveCharacterReferences(id,
                idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }


        onclickResolved = resolveCharacterReferences(onclick,
                onclickResolved);
        if (onclickResolved != null) {
            // Tag attribute names map to differently named setters, such as ondblclick to
            // setOnDoubleClick. Keep each pair aligned when adding event attributes.
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }


        ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }


        onkeydownResolved = resolveCharacterReferences(onkeydown,
                onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }


        onkeypressResolved = resolveCharacterReferences(onkeypress,
                onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }


        onkeyupResolved = resolveCharacterReferences(onkeyup,
                onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }


        onmousedownResolved = resolveCharacterReferences(onmousedown,
                onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }


        onmousemoveResolved = resolveCharacterReferences(onmousemove,
                onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }


        onmouseoutResolved = resolveCharacterReferences(onmouseout,
                onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }


        onmouseoverResolved = resolveCharacterReferences(onmouseover,
                onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }


        onmouseupResolved = resolveCharacterReferences(onmouseup,
                onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }


        paneResolved = resolveCharacterReferences(pane,
                paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }


        titleResolved = resolveCharacterReferences(title,
                titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        try {

            // Every attribute must already be copied into the structure above, because
            // elementStart reads the structure as it stands at this call.
            int result =
                    element.elementStart(context, attributes);
                    // 101 means the element wants its body processed
                    if (result == 101) {
                        // In JSP 1.1 this constant asks the container to evaluate the body into a
                        // body content buffer.
                        return javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG;
                    } else {
                        // Any other result, not only a dedicated skip code, suppresses the body.
                        return javax.servlet.jsp.tagext.Tag.SKIP_BODY;
                    }
            } catch (PAPIException pe) {
                // PAPI failures are wrapped so callers only ever see a JspTagException, as the
                // signature requires.
                throw new MarinerJspTagException(pe);
        }
    }

    /**
     * Do end tag.
     * End the element and decide whether the rest of the page is
     * to be processed.
     *
     * @return int whether the rest of the page is to be evaluated
     * @throws javax.servlet.jsp.JspTagException if anything goes wrong.
     */
    protected int doMarinerEndTag()

            throws JspTagException {


        try {
            int result =
                    element.elementEnd(context,
                            attributes);

            // 102 means processing of the page continues
            if (result == 102) {
                return javax.servlet.jsp.tagext.Tag.EVAL_PAGE;
            } else {
                // Any result other than 102 stops evaluation of the rest of the page.
                return javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
            }
        } catch (PAPIException pe) {
            // Wrapped for the same reason as in the start tag.
            throw new MarinerJspTagException(pe);
        }
    }


    /**
     * Resets internal state of this tag
     */
    protected void resetInternalState() {

        // Raw and resolved values are cleared in pairs, so a reused instance carries no attribute
        // value or cached resolution from its previous use.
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


        // The element is reset with this tag's context before the superclass resets its own state.
        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * Reset the attributes of this tag and call the
     * superclass so that it also resets
     */
    protected void resetAttributes() {
        // Clears the values copied in by the start tag. This is separate from resetInternalState,
        // which clears the tag's own fields.
        attributes.reset();

        // and call out parent to reset its attributes
        super.resetAttributes();
    }

    /**
     * Returns a writer which can be used to write content.
     *
     * @return a writer which can be used to write content or null if
     *         there is nowhere to write it too
     * @throws javax.servlet.jsp.JspTagException if an error occurs while determining who to
     *                           return the writer
     */
    protected Writer getContentWriter()
            throws JspTagException {
        // Stays null if the element supplies no writer, so callers must handle a null return.
        Writer writer = null;

        try {
            // get a writer
            writer = element.getContentWriter(
                    context, attributes);
        }
        catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }

        return writer;
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {

        // Uses the same wrapping as getContentWriter: a PAPIException surfaces as a
        // MarinerJspTagException.
        Writer writer = null;

        try {
            // get a writer
            writer =
                    element.getDirectWriter(
                    context, attributes);
        }
        catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }

        return writer;
    }
}
