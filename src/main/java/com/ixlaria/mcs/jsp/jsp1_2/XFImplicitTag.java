/*
 * Maps the JSP attributes of a body-less implicit-value tag onto an attributes object and hands
 * that object to an element for start and end processing. Setters store raw strings and drop the
 * cached resolution. The start tag resolves and evaluates each non-null attribute and calls the
 * element, then always skips the body whatever the element returns. The end result decides whether
 * page processing continues, and the reset methods clear all per-use state on the tag, its
 * attributes object and its element.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.XFImplicitAttributes;
import com.ixlaria.mcs.papi.XFImplicitElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Mariner JSP tag implementation for &lt;xf-implicit&gt;
 */
public final class XFImplicitTag
    extends MarinerTagSupport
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
      = new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_2.XFImplicitTag");

    /**
     * Object to convey attributes
     */
    private XFImplicitAttributes attributes;

    /**
     * Element being abstracted
     */
    private XFImplicitElement element;

    /**
     * Base constructor.
     */
    public XFImplicitTag() {
        // Unlike the form tag, this tag passes no argument to its base constructor, because it
        // extends MarinerTagSupport rather than the body-tag base class.
        attributes = new XFImplicitAttributes();
        element = new XFImplicitElement();
    }

    /**
     * As in the form tag, each attribute pairs a raw string with a cached resolved copy, and the
     * setter nulls that copy.
     */
    private String styleClass;
    private String styleClassResolved;

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    private String clientVariableName;
    private String clientVariableNameResolved;

    public void setClientVariableName(String clientVariableName) {
        this.clientVariableName = clientVariableName;
        this.clientVariableNameResolved = null;
    }

    private String expr;
    private String exprResolved;

    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    private String id;
    private String idResolved;

    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    private String name;
    private String nameResolved;

    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }

    private String value;
    private String valueResolved;

    public void setValue(String value) {
        this.value = value;
        this.valueResolved = null;
    }

    protected int doMarinerStartTag()
            throws JspTagException {

        styleClassResolved =
            resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        // A null result after resolution leaves setClientVariableName uncalled, so the attribute
        // is simply absent from that use.
        clientVariableNameResolved =
            resolveCharacterReferences(clientVariableName, clientVariableNameResolved);
        if (clientVariableNameResolved != null) {
            attributes.setClientVariableName(evaluateExpression(clientVariableNameResolved));
        }

        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }

        valueResolved = resolveCharacterReferences(value, valueResolved);
        if (valueResolved != null) {
            attributes.setValue(evaluateExpression(valueResolved));
        }

        try {
            // The element's start result is ignored and the body is never evaluated; only its end
            // result affects control flow.
            element.elementStart(context, attributes);
            return SKIP_BODY;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            // If the element returns anything other than CONTINUE_PROCESSING, the rest of the page
            // is skipped.
            int result = element.elementEnd(context, attributes);
            // 102: the element wants page processing to continue
            return (result == CONTINUE_PROCESSING ? EVAL_PAGE : SKIP_PAGE);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * All six raw and resolved pairs are nulled, and the element is reset with the current context
     * before the base class resets its own state.
     */
    protected void resetInternalState() {

        styleClass = null;
        styleClassResolved = null;

        clientVariableName = null;
        clientVariableNameResolved = null;

        expr = null;
        exprResolved = null;

        id = null;
        idResolved = null;

        name = null;
        nameResolved = null;

        value = null;
        valueResolved = null;

        element.elementReset(context);

        super.resetInternalState();
    }

    protected void resetAttributes() {

        // Clearing the attributes object here means a value set in one use is gone unless the next
        // start tag sets it again.
        attributes.reset();
        super.resetAttributes();
    }

    protected Writer getContentWriter()
            throws JspTagException  {

        try {
            // Both writers come from the element, built from the current attributes; a
            // PAPIException is rethrown wrapped as a JspTagException.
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
