/*
 * Implements a JSP tag for an SSI include element by passing the page's expr, file and virtual
 * values to an SSIIncludeElement. doMarinerStartTag runs after the setters. For each of the three
 * values it resolves character references, evaluates the result as an expression, and copies it
 * into one SSIIncludeAttributes object, and only then starts the element. The tag never evaluates
 * a body. doMarinerEndTag ends the element and decides from its result whether the page continues,
 * and the reset methods clear the raw and resolved values, the element and the attributes so one
 * instance can serve many uses.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SSIIncludeAttributes;
import com.ixlaria.mcs.papi.SSIIncludeElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * The attributes and element below are created once per instance, and every use writes into the
 * same two objects.
 */
public final class SsiIncludeTag extends MarinerTagSupport implements PAPIConstants {
    
    /**
     * The associated attributes object.
     */
    private SSIIncludeAttributes attributes
            = new SSIIncludeAttributes();
    
    /**
     * The associated element object.
    */
    private SSIIncludeElement element
            = new SSIIncludeElement();
    
    //
    // Private attributes
    //
    private String expr;
    /**
     * Each raw value has a Resolved twin that is passed back to resolveCharacterReferences on the
     * next start, and its setter nulls that twin so a changed raw value is resolved again.
     */
    private String exprResolved;
    private String file;
    private String fileResolved;
    private String virtual;
    private String virtualResolved;
   
    //
    // Setters for attributes
    //

    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }
    public void setFile(String file) {
        this.file = file;
        this.fileResolved = null;
    }

    public void setVirtual(String virtual) {
        this.virtual = virtual;
        this.virtualResolved = null;
    }

    
    //
    // Methods of TagSupport
    //
        
    protected int doMarinerStartTag() throws JspTagException {
        // Distribute the real attributes into the attributes object and
        // evaluate the expression attributes and update the attributes object
        // too
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        // setExpr is reached through the ExprAttributes type, not through SSIIncludeAttributes
        // directly.
        if (exprResolved != null) {
            ((ExprAttributes) attributes).setExpr(evaluateExpression(exprResolved));
        }
        // The three steps run in order and do not depend on each other. A null resolution skips
        // only that attribute's setter, leaving whatever resetAttributes left in place.
        fileResolved = resolveCharacterReferences(file, fileResolved);
        if (fileResolved != null) {
            attributes.setFile(evaluateExpression(fileResolved));
        }
        virtualResolved = resolveCharacterReferences(virtual, virtualResolved);
        if (virtualResolved != null) {
            attributes.setVirtual(evaluateExpression(virtualResolved));
        }

        // The element starts only after expr, file and virtual are copied, since it receives the
        // finished attributes object.
        try {
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        // SKIP_BODY means any body inside this tag is never evaluated.
        return SKIP_BODY;
    }

    protected int doMarinerEndTag() throws JspTagException {
        try {
            int result = element.elementEnd(context, attributes);
            // Worked example: CONTINUE_PROCESSING gives EVAL_PAGE and the rest of the page
            // renders, while any other code gives SKIP_PAGE and the page stops after this tag.
            if (result != CONTINUE_PROCESSING) {
                return SKIP_PAGE;
            } else {
                return EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected void resetInternalState() {
        expr = null;
        exprResolved = null;
        file = null;
        fileResolved = null;
        virtual = null;
        virtualResolved = null;

        // The element is reset with the current context, then the superclass resets its own state.
        element.elementReset(context);
        super.resetInternalState();
    }
    
    protected void resetAttributes() {
        // This is needed because doMarinerStartTag sets only attributes that resolve to non-null,
        // so without it a file or virtual value from an earlier use would carry over.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * This delegates to the element with the current context and attributes, and PAPI failures are
     * rethrown wrapped in MarinerJspTagException.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * This is the same delegation as getContentWriter, but for the element's direct writer.
     */
    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    private static String mark = "(c) Sample Works Inc 2001. " +
            "All Rights Reserved.";
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(
          SsiIncludeTag.class);

}
