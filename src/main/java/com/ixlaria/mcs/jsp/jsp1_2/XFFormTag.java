/*
 * Bridges a JSP custom tag to a form element object by turning raw JSP attribute strings into
 * values on one shared attributes object. Each setter stores a raw string and clears its cached
 * resolved copy. At the start tag, each attribute that resolves to non-null is evaluated and
 * copied into the attributes object, which is then passed to the element's start, end and writer
 * calls. The element's start result decides whether the body is buffered, and its end result
 * decides whether the rest of the page runs. The two reset methods clear the raw values, the
 * cached resolutions, the attributes object and the element state so the next use starts clean.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.XFFormAttributes;
import com.ixlaria.mcs.papi.XFFormElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Mariner JSP tag implementation for &lt;xf-form&gt;
 */
public final class XFFormTag
    extends MarinerBodyTagSupport
    implements PAPIConstants {
    /**
     * Used to generate the copyright message
     */
    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The logger to use for this class
     */
    private static LogDispatcher logger
      = new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_2.XFFormTag");

    /**
     * Object to convey attributes
     */
    private XFFormAttributes attributes;

    /**
     * Element being abstracted
     */
    private XFFormElement element;

    /**
     * Base constructor.
     */
    public XFFormTag() {
        super(false);
        // The attributes and element objects are created once per tag instance and cleared by the
        // reset methods rather than replaced, so every later call works on these same two objects.
        attributes = new XFFormAttributes();
        element = new XFFormElement();
    }

    /**
     * Each attribute is kept as a raw string plus a resolved copy, and the resolved copy is fed
     * back into resolveCharacterReferences as a cache.
     */
    private String action;
    private String actionResolved;

    public void setAction(String action) {
        this.action = action;
        // Nulling the resolved copy makes the next start tag resolve the new raw value instead of
        // reusing the copy made from the old one.
        this.actionResolved = null;
    }

    private String styleClass;
    private String styleClassResolved;

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    private String expr;
    private String exprResolved;

    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    private String help;
    private String helpResolved;

    public void setHelp(String help) {
        this.help = help;
        this.helpResolved = null;
    }

    private String id;
    private String idResolved;

    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    private String method;
    private String methodResolved;

    public void setMethod(String method) {
        this.method = method;
        this.methodResolved = null;
    }

    private String name;
    private String nameResolved;

    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }

    private String onreset;
    private String onresetResolved;

    public void setOnreset(String onreset) {
        this.onreset = onreset;
        this.onresetResolved = null;
    }

    private String onsubmit;
    private String onsubmitResolved;

    public void setOnsubmit(String onsubmit) {
        this.onsubmit = onsubmit;
        this.onsubmitResolved = null;
    }

    private String prompt;
    private String promptResolved;

    public void setPrompt(String prompt) {
        this.prompt = prompt;
        this.promptResolved = null;
    }

    private String segment;
    private String segmentResolved;

    public void setSegment(String segment) {
        this.segment = segment;
        this.segmentResolved = null;
    }

    protected int doMarinerStartTag()
            throws JspTagException {

        // The raw value and the previous resolved copy go in, and the result is stored back for
        // the next start tag. When the result is null, the attributes setter is not called at all.
        actionResolved = resolveCharacterReferences(action, actionResolved);
        if (actionResolved != null) {
            // The resolved string, not the raw one, is evaluated, and this happens on every start
            // tag even when the cached copy is reused, so the value is recomputed per use.
            attributes.setAction(evaluateExpression(actionResolved));
        }

        styleClassResolved =
            resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        helpResolved = resolveCharacterReferences(help, helpResolved);
        if (helpResolved != null) {
            attributes.setHelp(evaluateExpression(helpResolved));
        }

        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        methodResolved = resolveCharacterReferences(method, methodResolved);
        if (methodResolved != null) {
            attributes.setMethod(evaluateExpression(methodResolved));
        }

        nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }

        // The tag attribute is the all-lowercase onreset, but it maps to setOnReset on the
        // attributes object; onsubmit below follows the same pattern.
        onresetResolved = resolveCharacterReferences(onreset, onresetResolved);
        if (onresetResolved != null) {
            attributes.setOnReset(evaluateExpression(onresetResolved));
        }

        onsubmitResolved = resolveCharacterReferences(onsubmit, onsubmitResolved);
        if (onsubmitResolved != null) {
            attributes.setOnSubmit(evaluateExpression(onsubmitResolved));
        }

        promptResolved = resolveCharacterReferences(prompt, promptResolved);
        if (promptResolved != null) {
            attributes.setPrompt(evaluateExpression(promptResolved));
        }

        segmentResolved = resolveCharacterReferences(segment, segmentResolved);
        if (segmentResolved != null) {
            attributes.setSegment(evaluateExpression(segmentResolved));
        }

        try {
            // Every attribute must be set before this call, because the element reads them from
            // this same object. Only PROCESS_ELEMENT_BODY leads to a buffered body; any other
            // result skips the body.
            int result = element.elementStart(context, attributes);
            // 101: the element wants its body processed
            return (result == PROCESS_ELEMENT_BODY ? EVAL_BODY_BUFFERED
                                  : SKIP_BODY);
        } catch (PAPIException e) {
            // PAPIException is wrapped so that callers only ever see the JspTagException that this
            // method declares.
            throw new MarinerJspTagException(e);
        }
    }

    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            // The end call receives the same attributes object as the start call, so it sees the
            // values set at the start tag.
            int result = element.elementEnd(context, attributes);
            // 102: the element wants page processing to continue
            return (result == CONTINUE_PROCESSING ? EVAL_PAGE : SKIP_PAGE);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Every raw value and resolved copy is cleared so no attribute from one use carries into the
     * next. The element's own state is also reset with the current context before the base class
     * resets.
     */
    protected void resetInternalState() {

        action = null;
        actionResolved = null;

        styleClass = null;
        styleClassResolved = null;

        expr = null;
        exprResolved = null;

        help = null;
        helpResolved = null;

        id = null;
        idResolved = null;

        method = null;
        methodResolved = null;

        name = null;
        nameResolved = null;

        onreset = null;
        onresetResolved = null;

        onsubmit = null;
        onsubmitResolved = null;

        prompt = null;
        promptResolved = null;

        segment = null;
        segmentResolved = null;

        element.elementReset(context);

        super.resetInternalState();
    }

    protected void resetAttributes() {

        // Only the attributes object is cleared here, not the raw strings. Values reappear on it
        // only when the next start tag sets them again.
        attributes.reset();
        super.resetAttributes();
    }

    protected Writer getContentWriter()
            throws JspTagException  {

        try {
            // Body output is written through a writer that the element supplies for the current
            // attributes, rather than one that the tag chooses itself.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected Writer getDirectWriter()
            throws JspTagException  {

        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }


}
