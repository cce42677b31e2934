/*
 * Connects a JSP body tag to a definition-term element model, in the same way as DefinitionListTag
 * but with DefinitionTermAttributes and DefinitionTermElement, and with true passed to the
 * superclass constructor. Setters store raw attribute strings. At start tag each one is resolved,
 * evaluated and copied into the shared attributes object before elementStart runs, and at end tag
 * elementEnd gets that same object. Result codes from the element become JSP return codes, and
 * PAPIException is wrapped in MarinerJspTagException. The two reset methods clear strings, cached
 * resolutions, element state and attribute values so the pooled instance can be used again.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.BlockAttributes;
import com.ixlaria.mcs.papi.DefinitionTermAttributes;
import com.ixlaria.mcs.papi.DefinitionTermElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

public final class DefinitionTermTag extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * The hook for version string.
     */
    private static String mark = "(c) Example Vendor 2001. All Rights Reserved.";

    /**
     * The <code>LogDispatcher</code> to which debug and log messages
     * should be sent.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_2.DefinitionTermTag");

    /**
     * Attribute fields.
     */
    private DefinitionTermAttributes attributes = new DefinitionTermAttributes();
    /**
     * The single element instance that every lifecycle and writer call goes to, always with the
     * shared context and the attributes object declared above it.
     */
    private DefinitionTermElement element = new DefinitionTermElement();

    /**
     * Parameter fields.
     */
    private String styleClass;
    /**
     * Raw and resolved strings come in pairs. The resolved half caches the output of
     * resolveCharacterReferences and is set back to null whenever the raw half changes.
     */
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
    public DefinitionTermTag() {
        // This is the one constructor flag that differs from DefinitionListTag, which passes
        // false.
        super(true);
    }

    // Javadoc inherited
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Nulling the cached resolution makes the next start tag resolve from the new raw string
        // instead of reusing an old result.
        this.styleClassResolved = null;
    }

    // Javadoc inherited
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    // Javadoc inherited
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    // Javadoc inherited
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    // Javadoc inherited
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    // Javadoc inherited
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    // Javadoc inherited
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    // Javadoc inherited
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    // Javadoc inherited
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    // Javadoc inherited
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    // Javadoc inherited
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    // Javadoc inherited
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    // Javadoc inherited
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    // Javadoc inherited
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    // Javadoc inherited
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    // Javadoc inherited
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve and process parameters.
        styleClassResolved =
                resolveCharacterReferences(styleClass, styleClassResolved);

        // Nothing is written when the resolved value is null, so an attribute the page left out
        // keeps its existing value in the attributes object. Only resetAttributes clears it. The
        // blocks that follow repeat this pattern for each attribute.
        if (styleClassResolved != null) {
            attributes.setStyleClass(
                    evaluateExpression(styleClassResolved));
        }

        exprResolved =
                resolveCharacterReferences(expr, exprResolved);

        if (exprResolved != null) {
            // expr is evaluated before it is stored, the same as every other attribute here.
            attributes.setExpr(
                    evaluateExpression(exprResolved));
        }

        idResolved =
                resolveCharacterReferences(id, idResolved);

        if (idResolved != null) {
            attributes.setId(
                    evaluateExpression(idResolved));
        }

        onclickResolved =
                resolveCharacterReferences(onclick, onclickResolved);

        if (onclickResolved != null) {
            attributes.setOnClick(
                    evaluateExpression(onclickResolved));
        }

        ondblclickResolved =
                resolveCharacterReferences(ondblclick, ondblclickResolved);

        if (ondblclickResolved != null) {
            // ondblclick is stored through setOnDoubleClick. The tag's attribute names and the
            // attribute object's setter names do not match one to one, so check the setter when
            // adding a new pair.
            attributes.setOnDoubleClick(
                    evaluateExpression(ondblclickResolved));
        }

        onkeydownResolved =
                resolveCharacterReferences(onkeydown, onkeydownResolved);

        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(
                    evaluateExpression(onkeydownResolved));
        }

        onkeypressResolved =
                resolveCharacterReferences(onkeypress, onkeypressResolved);

        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(
                    evaluateExpression(onkeypressResolved));
        }

        onkeyupResolved =
                resolveCharacterReferences(onkeyup, onkeyupResolved);

        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(
                    evaluateExpression(onkeyupResolved));
        }

        onmousedownResolved =
                resolveCharacterReferences(onmousedown, onmousedownResolved);

        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(
                    evaluateExpression(onmousedownResolved));
        }

        onmousemoveResolved =
                resolveCharacterReferences(onmousemove, onmousemoveResolved);

        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(
                    evaluateExpression(onmousemoveResolved));
        }

        onmouseoutResolved =
                resolveCharacterReferences(onmouseout, onmouseoutResolved);

        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(
                    evaluateExpression(onmouseoutResolved));
        }

        onmouseoverResolved =
                resolveCharacterReferences(onmouseover, onmouseoverResolved);

        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(
                    evaluateExpression(onmouseoverResolved));
        }

        onmouseupResolved =
                resolveCharacterReferences(onmouseup, onmouseupResolved);

        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(
                    evaluateExpression(onmouseupResolved));
        }

        paneResolved =
                resolveCharacterReferences(pane, paneResolved);

        if (paneResolved != null) {
            attributes.setPane(
                    evaluateExpression(paneResolved));
        }

        titleResolved =
                resolveCharacterReferences(title, titleResolved);

        if (titleResolved != null) {
            attributes.setTitle(
                    evaluateExpression(titleResolved));
        }

        // Invoke the model's start method; 101 means the body is processed.
        try {
            // All attribute blocks have run by this point, so elementStart sees the full set of
            // values from this tag use.
            int result = element.elementStart(context,
                                              attributes);
            // Only PROCESS_ELEMENT_BODY leads to the body being evaluated. Every other code from
            // elementStart returns SKIP_BODY.
            if (result == PROCESS_ELEMENT_BODY) {
                return EVAL_BODY_TAG;
            } else {
                return SKIP_BODY;
            }
        } catch (PAPIException exception) {
            // Wraps the PAPIException so it leaves through the JSP tag exception path.
            throw new MarinerJspTagException(exception);
        }
    }

    // Javadoc inherited
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            int result = element.elementEnd(context,
                                            attributes);
            // Only CONTINUE_PROCESSING keeps the rest of the page running. Any other result
            // returns SKIP_PAGE.
            if (result == CONTINUE_PROCESSING) {
                return EVAL_PAGE;
            } else {
                return SKIP_PAGE;
            }
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

    // Javadoc inherited.
    protected void resetInternalState() {
        // Clears every raw and cached string so nothing from a previous tag use carries over into
        // the next one.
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

        // Resets the element with the current context, before the superclass does its own reset.
        element.elementReset(context);

        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        ((BlockAttributes)attributes).reset();
        // The BlockAttributes cast gives access to reset, which clears the values stored by
        // doMarinerStartTag. The cast fails at run time unless DefinitionTermAttributes is a
        // BlockAttributes.
        super.resetAttributes();
    }

    // Javadoc inherited
    protected Writer getContentWriter()
            throws JspTagException {

        try {
            // Uses the same context and attributes as the start and end calls, and wraps a
            // PAPIException in MarinerJspTagException.
            return element.getContentWriter(context,
                                            attributes);
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

    // Javadoc inherited
    protected Writer getDirectWriter()
            throws JspTagException {

        try {
            // Asks the element for its direct writer instead of its content writer. Failures are
            // wrapped the same way.
            return element.getDirectWriter(context,
                                           attributes);
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

}
