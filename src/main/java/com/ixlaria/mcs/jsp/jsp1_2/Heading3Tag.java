/*
 * Adapts a JSP custom tag for a level-three heading onto a PAPI Heading3Element. Raw attribute
 * strings arrive through the setters. doMarinerStartTag resolves and evaluates each non-null one
 * into a shared Heading3Attributes and then starts the element with it. That same attributes
 * object goes to elementEnd and to both writer getters, so the start tag must fill it first. PAPI
 * return codes are translated into JSP body and page constants, and a PAPIException is rethrown as
 * a MarinerJspTagException.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.Heading3Attributes;
import com.ixlaria.mcs.papi.Heading3Element;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Renders an &lt;h3&gt; element.
 */
public final class Heading3Tag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_2.Heading3Tag");

    /**
     * The PAPI attributes that we are populating.
     */
    private Heading3Attributes attributes;

    /**
     * The PAPI element that will do the work.
     */
    private Heading3Element element;

    /**
     * Attributes for JSP tag.
     */
    private String styleClass;

    /**
     * Stores what resolveCharacterReferences returned for styleClass. Each raw attribute below is
     * paired with a Resolved field used the same way, and the setters null that partner so a new
     * raw value is never matched with a stale resolution.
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
     * Allocates one attributes object and one element per tag instance. Both are reused across
     * uses of the tag and reset through resetAttributes and resetInternalState instead of being
     * recreated.
     */
    public Heading3Tag() {
        super(true);
        attributes = new com.ixlaria.mcs.papi.Heading3Attributes();
        element = new com.ixlaria.mcs.papi.Heading3Element();
    }

    /*
     * Sets the style class that will be applied to the content of this
     * tag.
     * @param styleClass The style class.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // With the resolved copy nulled, the next doMarinerStartTag passes null as the prior
        // result rather than one derived from the replaced text.
        this.styleClassResolved = null;
    }

    /**
     * The remaining setters repeat the setStyleClass pattern: keep the raw value and drop its
     * resolved copy.
     */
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

    // Javadoc inherited
    protected int doMarinerStartTag()
            throws JspTagException {

        // Each of the fifteen attributes goes through the same steps. Its raw text and previous
        // resolution go to resolveCharacterReferences, and the result is cached in the Resolved
        // field. A non-null result is then evaluated and handed to the matching PAPI setter. If
        // only pane is set, one setter runs and fourteen are skipped. A skipped attribute keeps
        // the value attributes held after its last reset.
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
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
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);
        if (ondblclickResolved != null) {
            // ondblclick on the JSP side maps to setOnDoubleClick; the other event attributes
            // differ from their setters only in letter case.
            attributes
                    .setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        onkeydownResolved = resolveCharacterReferences(onkeydown,
                onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes
                    .setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        onkeypressResolved = resolveCharacterReferences(onkeypress,
                onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes
                    .setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        onkeyupResolved = resolveCharacterReferences(onkeyup,
                onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes
                    .setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        onmousedownResolved = resolveCharacterReferences(onmousedown,
                onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes
                    .setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        onmousemoveResolved = resolveCharacterReferences(onmousemove,
                onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes
                    .setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        onmouseoutResolved = resolveCharacterReferences(onmouseout,
                onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes
                    .setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        onmouseoverResolved = resolveCharacterReferences(onmouseover,
                onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes
                    .setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        onmouseupResolved = resolveCharacterReferences(onmouseup,
                onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes
                    .setOnMouseUp(evaluateExpression(onmouseupResolved));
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

        // Must follow all the setter calls above, since elementStart reads the attributes object
        // they populated.
        try {
            int result = element.elementStart(context,
                    attributes);
            // PROCESS_ELEMENT_BODY asks the container to evaluate the JSP body into a buffer. Any
            // other value skips the body.
            if (result == PROCESS_ELEMENT_BODY) {
                return EVAL_BODY_BUFFERED;
            } else {
                return SKIP_BODY;
            }
        } catch (PAPIException e) {
            // Wrapping carries the PAPI failure out through the JspTagException signature with the
            // original exception as its cause.
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            // Uses the same attributes instance that elementStart received, so it must stay intact
            // between the start and end tags.
            int result = element.elementEnd(context,
                    attributes);
            // Only CONTINUE_PROCESSING returns EVAL_PAGE. Every other result returns SKIP_PAGE,
            // which stops evaluation of the rest of the JSP page.
            if (result == CONTINUE_PROCESSING) {
                return EVAL_PAGE;
            } else {
                return SKIP_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected void resetInternalState() {
        // Nulls each raw value together with its resolved copy so a reused tag instance carries no
        // attribute text or resolution into its next use.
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

        // Resets the reused element alongside the tag's own fields, before the superclass reset is
        // called last.
        element.elementReset(context);

        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        // Clears what doMarinerStartTag copied in. Attributes skipped there because their raw
        // value was null rely on this to avoid inheriting a value from a previous use.
        attributes.reset();

        super.resetAttributes();
    }

    /**
     * Returns the element's content writer, built from the attributes set at the start tag. A
     * PAPIException is wrapped as in the lifecycle methods.
     */
    protected Writer getContentWriter()
            throws JspTagException {

        try {
            return element.getContentWriter(context,
                    attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }

    }

    /**
     * Same as getContentWriter, but requests the element's direct writer instead.
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            return element.getDirectWriter(context,
                    attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
