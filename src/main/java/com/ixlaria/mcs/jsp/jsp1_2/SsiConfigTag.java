/*
 * Implements a JSP tag for an SSI config element by passing the page's errmsg and expr values to
 * an SSIConfigElement. The container calls the setters first. doMarinerStartTag then resolves
 * character references in each value, evaluates it as an expression, and copies it into one
 * SSIConfigAttributes object before starting the element. The tag never evaluates a body.
 * doMarinerEndTag ends the element and turns its result into EVAL_PAGE or SKIP_PAGE, and the reset
 * methods clear the values, the element and the attributes for the next use.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SSIConfigAttributes;
import com.ixlaria.mcs.papi.SSIConfigElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * One instance keeps a single attributes object and a single element for its whole life, and the
 * reset methods prepare them for reuse.
 */
public final class SsiConfigTag extends MarinerTagSupport implements PAPIConstants {
    
    /**
     * The associated attributes object.
     */
    private SSIConfigAttributes attributes
            = new SSIConfigAttributes();
    
    /**
     * The associated element object.
    */
    private SSIConfigElement element
            = new SSIConfigElement();
    
    //
    // Private attributes
    //
    private String errmsg;
    /**
     * Each raw value has a Resolved twin that is passed back to resolveCharacterReferences on the
     * next start, and each setter nulls the twin so a new raw value is not hidden by an older
     * result.
     */
    private String errmsgResolved;
    private String expr;
    private String exprResolved;

    
    //
    // Setters for attributes
    //
    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
        this.errmsgResolved = null;
    }

   
   public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    
    //
    // Methods of TagSupport
    //
        
    protected int doMarinerStartTag() throws JspTagException {
        // Distribute the real attributes into the attributes object and
        // evaluate the expression attributes and update the attributes object
        // too
        errmsgResolved = resolveCharacterReferences(errmsg, errmsgResolved);
        // When resolution yields null the setter is skipped, so the attributes object keeps
        // whatever resetAttributes left there.
        if (errmsgResolved != null) {
            attributes.setErrmsg(evaluateExpression(errmsgResolved));
        }

        // setExpr is reached through the ExprAttributes type rather than through
        // SSIConfigAttributes directly.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            ((ExprAttributes) attributes).setExpr(evaluateExpression(exprResolved));
        }

        // The element starts only after both attributes are copied, because it receives the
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
            // Only CONTINUE_PROCESSING lets the page continue with EVAL_PAGE; every other code
            // from the element gives SKIP_PAGE.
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
        errmsg = null;
        errmsgResolved = null;
        expr = null;
        exprResolved = null;

        // The element is reset with the current context before the superclass's reset runs.
        element.elementReset(context);
        super.resetInternalState();
    }
    
    protected void resetAttributes() {
        // This clearing matters because doMarinerStartTag only sets attributes whose resolved
        // value is non-null.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Both writers come from the element, given the current context and attributes, and PAPI
     * failures are rethrown wrapped in MarinerJspTagException.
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

    private static String mark = "(c) Sample Works Inc 2001. " +
            "All Rights Reserved.";
    private static final LogDispatcher logger =
    LocalizationFactory.createLogger(
      SsiConfigTag.class);

}
