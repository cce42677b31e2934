/*
 * Implements a JSP custom tag that renders a form by passing each tag attribute to an
 * XFFormAttributes object and driving an XFFormElement. The container calls the setters first;
 * each one stores the raw string and clears its cached resolved copy. doMarinerStartTag then
 * resolves character references, evaluates each value as an expression, and copies only non-null
 * results into the attributes before the element writes its start. The return codes from the
 * element's start and end decide whether the body and the rest of the page are processed.
 * resetInternalState clears the strings and the element, and resetAttributes clears the attribute
 * object.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.AbstractExprElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.XFFormAttributes;
import com.ixlaria.mcs.papi.XFFormElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Extends the body-tag base so the form content can be evaluated when the element asks for it;
 * every PAPIException from the element is rethrown as MarinerJspTagException.
 */
public final class XFFormTag extends MarinerBodyTagSupport
        implements PAPIConstants {

    // Class specific implementation details.
    private static String mark = "(c) Sample Vendor Inc 2001. All Rights Reserved.";
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.jsp.jsp1_1.XFFormTag");

    // The PAPI attributes and element this tag delegates to.
    private XFFormAttributes attributes = new XFFormAttributes();
    /**
     * Both objects are created once per handler and reused; they are cleared by attributes.reset
     * and element.elementReset rather than replaced.
     */
    private XFFormElement element = new XFFormElement();


    // member variables for implicit Attributes
            private String action;
        /**
         * Each attribute is held twice: the raw string set by the container and a resolved copy
         * built from it in doMarinerStartTag; the copy is null until then and again after a setter
         * or reset clears it.
         */
        private String actionResolved;
    private String styleClass;
        private String styleClassResolved;
    private String expr;
        private String exprResolved;
    private String help;
        private String helpResolved;
    private String id;
        private String idResolved;
    private String method;
        private String methodResolved;
    private String name;
        private String nameResolved;
    private String onreset;
        private String onresetResolved;
    private String onsubmit;
        private String onsubmitResolved;
    private String prompt;
        private String promptResolved;
    private String segment;
        private String segmentResolved;



    /**
     * Initialise.
     */
    public XFFormTag() {
        super(false);
    }

          /**
           * Each setter clears the resolved copy, so the next start tag passes null to
           * resolveCharacterReferences rather than a result derived from the previous raw string.
           */
          public void setAction(String value) {
            this.action = value;
            actionResolved = null;
        }
    public void setStyleClass(String value) {
            this.styleClass = value;
            styleClassResolved = null;
        }
    public void setExpr(String value) {
            this.expr = value;
            exprResolved = null;
        }
    public void setHelp(String value) {
            this.help = value;
            helpResolved = null;
        }
    public void setId(String value) {
            this.id = value;
            idResolved = null;
        }
    public void setMethod(String value) {
            this.method = value;
            methodResolved = null;
        }
    public void setName(String value) {
            this.name = value;
            nameResolved = null;
        }
    public void setOnreset(String value) {
            this.onreset = value;
            onresetResolved = null;
        }
    public void setOnsubmit(String value) {
            this.onsubmit = value;
            onsubmitResolved = null;
        }
    public void setPrompt(String value) {
            this.prompt = value;
            promptResolved = null;
        }
    public void setSegment(String value) {
            this.segment = value;
            segmentResolved = null;
        }



    /* JavaDoc not required */
    protected int doMarinerStartTag() throws JspTagException {
      // populate our implicit required Attributes from the tag

          actionResolved = resolveCharacterReferences(action, actionResolved);
        // Only a non-null resolved value reaches XFFormAttributes, after passing through
        // evaluateExpression; on null the setter is skipped and the attributes object keeps its
        // existing action.
        if (actionResolved != null) {
            attributes.setAction(evaluateExpression(
                actionResolved));
        }

                  // The same resolve, test, evaluate and store sequence repeats for each remaining
                  // attribute, and each attribute is handled independently of the others.
                  styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(
                styleClassResolved));
        }

                  exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(
                exprResolved));
        }

                  helpResolved = resolveCharacterReferences(help, helpResolved);
        if (helpResolved != null) {
            attributes.setHelp(evaluateExpression(
                helpResolved));
        }

                  idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(
                idResolved));
        }

                  methodResolved = resolveCharacterReferences(method, methodResolved);
        if (methodResolved != null) {
            attributes.setMethod(evaluateExpression(
                methodResolved));
        }

                  nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(
                nameResolved));
        }

                  onresetResolved = resolveCharacterReferences(onreset, onresetResolved);
        if (onresetResolved != null) {
            // The tag attribute onreset is stored through setOnReset, and onsubmit through
            // setOnSubmit, so the names differ in case from the PAPI setters.
            attributes.setOnReset(evaluateExpression(
                onresetResolved));
        }

                  onsubmitResolved = resolveCharacterReferences(onsubmit, onsubmitResolved);
        if (onsubmitResolved != null) {
            attributes.setOnSubmit(evaluateExpression(
                onsubmitResolved));
        }

                  promptResolved = resolveCharacterReferences(prompt, promptResolved);
        if (promptResolved != null) {
            attributes.setPrompt(evaluateExpression(
                promptResolved));
        }

                  segmentResolved = resolveCharacterReferences(segment, segmentResolved);
        if (segmentResolved != null) {
            attributes.setSegment(evaluateExpression(
                segmentResolved));
        }

        // The element starts only after every attribute has been copied in, because elementStart
        // receives the fully populated attributes object.
        try {

            // Output the start tag and evaluate anything within
            int result;
            result = ((AbstractExprElement)element).
                    elementStart(context, attributes);

            // 101: the element asks for its body to be processed
            if (result == 101) {
                // Any other return code falls through to SKIP_BODY, so the form content is not
                // evaluated.
                return EVAL_BODY_TAG;
            }
        } catch (PAPIException e) {
            // The wrapper carries the PAPIException in the JspTagException type that this method
            // is allowed to throw.
            throw new MarinerJspTagException(e);
        }
        return SKIP_BODY;
    }

    /* JavaDoc not required */
    protected int doMarinerEndTag() throws JspTagException {
        try {

            // Output the end tag.
            int result;
            // elementEnd writes the closing output; its return code alone chooses the result, so
            // any code other than 102 makes the container skip the rest of the page.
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

                action = null;
          // Clearing both the raw and resolved copy of every attribute means a later use of this
          // handler starts with no attributes set.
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
      
        // initialize our element
        element.elementReset(context);

        super.resetInternalState();

    }

    /* JavaDoc not required */
    protected void resetAttributes() {
        // reset calls through to the contained attributes and then to the
        // base class
        attributes.reset();
        // Only the XFFormAttributes values are cleared here; the raw and resolved strings are left
        // to resetInternalState.
        super.resetAttributes();
    }

    /**
     * Both writer methods ask the element for a writer built from the current context and
     * attributes, so they reflect whatever doMarinerStartTag last copied in.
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
