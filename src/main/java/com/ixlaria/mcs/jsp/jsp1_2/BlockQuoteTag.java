package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.BlockQuoteAttributes;
import com.ixlaria.mcs.papi.BlockQuoteElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Represents the JSP version of a "blockquote" PAPI element
 *
 */
public final class BlockQuoteTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Used to identify the source of this module.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.jsp.jsp1_2.BlockQuoteTag");

    /**
     * The attributes and element are built once in the constructor and reused every time the
     * container reuses this handler. Both must therefore be reset between uses; see
     * resetAttributes and resetInternalState.
     */
    private BlockQuoteAttributes attributes;
    private BlockQuoteElement element;

    // -------------------------------------------------------------
    // Attribute fields
    // -------------------------------------------------------------

    private String cite;
    /**
     * Each attribute is held twice: the raw value set by the container and the value after
     * character references are resolved. A null resolved value means the attribute was not set, or
     * has not been resolved since it was last set.
     */
    private String citeResolved;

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


    public BlockQuoteTag() {
        super(true);

        attributes = new BlockQuoteAttributes();
        element = new BlockQuoteElement();
    }

    /**
     * Accessor for the cite attribute.
     */
    public void setCite(String cite) {
        this.cite = cite;
        // Clearing the resolved value forces the next start tag to resolve the new raw value.
        // Otherwise the result for the previous value would be handed back to
        // resolveCharacterReferences as its second argument.
        citeResolved = null;
    }

    /**
     * Accessor for the styleClass attribute.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        styleClassResolved = null;
    }

    /**
     * Accessor for the expr attribute.
     */
    public void setExpr(String expr) {
        this.expr = expr;
        exprResolved = null;
    }

    /**
     * Accessor for the id attribute.
     */
    public void setId(String id) {
        this.id = id;
        idResolved = null;
    }

    /**
     * Accessor for the onclick attribute.
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        onclickResolved = null;
    }

    /**
     * Accessor for the ondblclick attribute.
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }

    /**
     * Accessor for the onkeydown attribute.
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }

    /**
     * Accessor for the onkeypress attribute.
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }

    /**
     * Accessor for the onkeyup attribute.
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }

    /**
     * Accessor for the onmousedown attribute.
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }

    /**
     * Accessor for the onmousemove attribute.
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }

    /**
     * Accessor for the onmouseout attribute.
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }

    /**
     * Accessor for the onmouseover attribute.
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }

    /**
     * Accessor for the onmouseup attribute.
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }

    /**
     * Accessor for the pane attribute.
     */
    public void setPane(String pane) {
        this.pane = pane;
        paneResolved = null;
    }

    /**
     * Accessor for the title attribute.
     */
    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    // Javadoc inherited from MarinerTagSupport.
    protected int doMarinerStartTag()
            throws JspTagException {

        // Expressions are evaluated on the resolved text, never on the raw value, so character
        // references are dealt with before evaluation sees the string.
        citeResolved =
                resolveCharacterReferences(cite,
                        citeResolved);
        // A null result leaves this attribute untouched, so it keeps the value given by
        // attributes.reset(). Only attributes present on the tag are copied across.
        if (citeResolved != null) {
            attributes.setCite(evaluateExpression(citeResolved));
        }

        styleClassResolved =
                resolveCharacterReferences(styleClass,
                        styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        exprResolved =
                resolveCharacterReferences(expr,
                        exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        idResolved =
                resolveCharacterReferences(id,
                        idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        onclickResolved =
                resolveCharacterReferences(onclick,
                        onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        ondblclickResolved =
                resolveCharacterReferences(ondblclick,
                        ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }

        onkeydownResolved =
                resolveCharacterReferences(onkeydown,
                        onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }

        onkeypressResolved =
                resolveCharacterReferences(onkeypress,
                        onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }

        onkeyupResolved =
                resolveCharacterReferences(onkeyup,
                        onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }

        onmousedownResolved =
                resolveCharacterReferences(onmousedown,
                        onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }

        onmousemoveResolved =
                resolveCharacterReferences(onmousemove,
                        onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }

        onmouseoutResolved =
                resolveCharacterReferences(onmouseout,
                        onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }

        onmouseoverResolved =
                resolveCharacterReferences(onmouseover,
                        onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }

        onmouseupResolved =
                resolveCharacterReferences(onmouseup,
                        onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }

        paneResolved =
                resolveCharacterReferences(pane,
                        paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }

        titleResolved =
                resolveCharacterReferences(title,
                        titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // Every attribute has to be copied in before this point, because elementStart receives the
        // attributes object as it stands.
        try {
            int result = element.elementStart(context, attributes);
            // 101: the element asks for its body to be processed
            if (result == PROCESS_ELEMENT_BODY) {
                return EVAL_BODY_BUFFERED;
            } else {
                // Any result other than 101 skips the body.
                return SKIP_BODY;
            }

        } catch (PAPIException e) {
            // The PAPIException is wrapped so it can leave through the JspTagException that the
            // tag methods declare.
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited from MarinerTagSupport.
    protected int doMarinerEndTag()
            throws JspTagException {

        try {
            // The same attributes object given to elementStart is passed again here, so nothing
            // may change it between the start and end tags.
            int result = element.elementEnd(context, attributes);
            // 102: the element allows processing of the page to continue
            if (result == CONTINUE_PROCESSING) {
                return EVAL_PAGE;
            } else {
                // Any result other than 102 stops evaluation of the rest of the page.
                return SKIP_PAGE;
            }

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reset the state of the object to its initial state (or vice versa).
     *
     * <p>This method is called from the <code>doEndTag()</code> and
     * <code>release()</code> methods to ensure that the state of the object
     * is known to be consistent.</p>
     *
     * <p>At present this object is state-full and does not generate a
     * behaviour. In most cases, in order to reduce the amount of garbage
     * collection overhead, the state of such an object should remain constant
     * between pooling so that it can maximually re-used. However, this object
     * can be used in many different ways so therefore its state should not be
     * persisted across multiple uses.</p>
     */
    protected void resetInternalState() {
        // Raw and resolved values are cleared together so nothing from one use carries into the
        // next. A resolved value left behind would be handed back to resolveCharacterReferences on
        // the next start tag.
        cite = null;
        citeResolved = null;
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
        // The single element created in the constructor serves every use of this handler, so it is
        // reset here along with the fields.
        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * Reset the element attributes to their initial state.
     *
     * <p>This method should be kept in step with
     * {@link #resetInternalState()}.</p>
     */
    protected void resetAttributes() {
        // This is needed because doMarinerStartTag only sets attributes whose resolved value is
        // non-null. Without it, an attribute given on one use would still be set on a later use
        // that omits it.
        attributes.reset();

        super.resetAttributes();
    }

    protected Writer getContentWriter()
            throws JspTagException {

        try {
            // The element chooses the writer for body content; this method only converts its
            // PAPIException.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // The element also supplies the direct writer, with failures converted the same way as
            // for the content writer.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
