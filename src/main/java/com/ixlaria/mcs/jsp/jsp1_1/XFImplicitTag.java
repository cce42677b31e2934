/*
 * Implements a JSP tag without body handling that passes six attribute values, including a client
 * variable name and a value, to an XFImplicitAttributes object and drives an XFImplicitElement.
 * The setters store raw strings and clear their resolved copies. doMarinerStartTag resolves and
 * evaluates each non-null value into the attributes and then starts the element. The start always
 * skips the body, and only the end tag's return code decides between continuing and skipping the
 * page. The reset methods clear the strings, the element and the attributes separately.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.papi.AbstractExprElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.XFImplicitAttributes;
import com.ixlaria.mcs.papi.XFImplicitElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Extends MarinerTagSupport rather than the body-tag base, in line with a start tag that never
 * requests body evaluation.
 */
public final class XFImplicitTag extends MarinerTagSupport
        implements PAPIConstants {

    // Class specific implementation details.
    private static String mark = "(c) Sample Vendor Inc 2001. All Rights Reserved.";
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.jsp.jsp1_1.XFImplicitTag");

    // The PAPI attributes and element this tag delegates to.
    private XFImplicitAttributes attributes = new XFImplicitAttributes();
    private XFImplicitElement element = new XFImplicitElement();


    // member variables for implicit Attributes
            private String styleClass;
        /**
         * Each raw attribute is paired with a resolved copy that doMarinerStartTag fills and that
         * every setter or reset clears.
         */
        private String styleClassResolved;
    private String clientVariableName;
        private String clientVariableNameResolved;
    private String expr;
        private String exprResolved;
    private String id;
        private String idResolved;
    private String name;
        private String nameResolved;
    private String value;
        private String valueResolved;



                  /**
                   * In setValue below, the parameter named value shadows the field, so that setter
                   * must use this.value to reach the field.
                   */
                  public void setStyleClass(String value) {
            this.styleClass = value;
            styleClassResolved = null;
        }
    public void setClientVariableName(String value) {
            this.clientVariableName = value;
            clientVariableNameResolved = null;
        }
    public void setExpr(String value) {
            this.expr = value;
            exprResolved = null;
        }
    public void setId(String value) {
            this.id = value;
            idResolved = null;
        }
    public void setName(String value) {
            this.name = value;
            nameResolved = null;
        }
    public void setValue(String value) {
            this.value = value;
            valueResolved = null;
        }



    /* JavaDoc not required */
    protected int doMarinerStartTag() throws JspTagException {
      // populate our implicit required Attributes from the tag

                  styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(
                styleClassResolved));
        }

                  // A null resolved clientVariableName leaves XFImplicitAttributes untouched;
                  // otherwise the evaluated expression is stored, as with the other attributes.
                  clientVariableNameResolved = resolveCharacterReferences(clientVariableName, clientVariableNameResolved);
        if (clientVariableNameResolved != null) {
            attributes.setClientVariableName(evaluateExpression(
                clientVariableNameResolved));
        }

                  exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(
                exprResolved));
        }

                  idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(
                idResolved));
        }

                  nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(
                nameResolved));
        }

                  // In this method the name value refers to the field, because no parameter
                  // shadows it here.
                  valueResolved = resolveCharacterReferences(value, valueResolved);
        if (valueResolved != null) {
            attributes.setValue(evaluateExpression(
                valueResolved));
        }

        // Whatever elementStart reports, the method returns SKIP_BODY, so this tag never evaluates
        // a body; a PAPIException is rethrown as MarinerJspTagException.
        try {

            // Output the start tag.
            element.elementStart(context, attributes);

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        return SKIP_BODY;
    }

    /* JavaDoc not required */
    protected int doMarinerEndTag() throws JspTagException {
        try {

            // Output the end tag.
            int result;
            // As in the form tag, 102 from elementEnd maps to EVAL_PAGE and any other code to
            // SKIP_PAGE.
            result = ((AbstractExprElement)element).
                    elementEnd(context, attributes);

            // 102: the element asks for the rest of the page to be processed
            if (result == 102) {
                return EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        return SKIP_PAGE;
    }

    /* JavaDoc not required */
    protected void resetInternalState() {
        // initialize our Attributes

                styleClass = null;
          // Both copies of every attribute are cleared before the element is reset, so a reused
          // handler starts with no attributes set.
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
      
        // initialize our element
        element.elementReset(context);

        super.resetInternalState();

    }

    /* JavaDoc not required */
    protected void resetAttributes() {
        // reset calls through to the contained attributes and then to the
        // base class
        attributes.reset();
        // Only XFImplicitAttributes is cleared before the base reset; the raw and resolved strings
        // are handled by resetInternalState.
        super.resetAttributes();
    }

    /**
     * The writer comes from the element with the current attributes, so it reflects whatever the
     * last start tag copied in.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
