package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.LayoutAttributes;
import com.ixlaria.mcs.papi.LayoutElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * A JSP tag implementation for the PAPI layout element.
 */
public final class LayoutTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {
    private static String mark = "(c) Sample Corp 2001. All Rights Reserved.";

    private final static LogDispatcher logger = LocalizationFactory.
            createLogger(LayoutTag.class);
    
    /** The element attributes. */
    private LayoutAttributes attributes = new LayoutAttributes();

    /** The element object. */
    private LayoutElement element = new LayoutElement();

    /* Tag Attributes. */
    private String expr,            exprResolved;
    
    /** Creates a new instance of LayoutTag */
    public LayoutTag () {
        super(false);
    }
    
    /* -- Setter methods for the tag properties -- */
    
    public void setExpr (String v) {
        // The resolved copy is cleared so that a value resolved from an earlier expression is not
        // passed back with the new one.
        expr = v;
        exprResolved = null;
    }
    
    /* -- Methods overridden from MarinerBodyTagSupport -- */

    protected int doMarinerStartTag () throws JspTagException {
        /* Resolve character references and set attributes for this tag. */
        
        exprResolved = resolveCharacterReferences(expr,
            exprResolved);
        if (exprResolved != null) {
            ((ExprAttributes) attributes).setExpr(evaluateExpression(
                exprResolved));
        }
        
        // Only 101 lets the body be evaluated. Any other value from elementStart skips it.
        int result;
        try {
            result = element.elementStart(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        /* Map PAPI return values to JSP return values (101: process body). */
        return result != 101 ? SKIP_BODY : EVAL_BODY_TAG;
    }
    
    /**
     * Only 102 lets the page continue. Any other value skips the rest of the page.
     */
    protected int doMarinerEndTag () throws JspTagException {
        int result;
        try {
            result = element.elementEnd(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        /* Map PAPI return values to JSP return values (102: continue page). */
        return result != 102 ? SKIP_PAGE : EVAL_PAGE;
    }
    
    /**
     * Expression fields are cleared so a reused instance starts empty. The element reset comes
     * before the superclass reset.
     */
    protected void resetInternalState () {
        
        expr = null;
        exprResolved = null;
        element.elementReset(context);
        super.resetInternalState();
    }
    
    /**
     * Attributes are only set when non-null, so this reset is what clears an expression from a
     * previous use.
     */
    protected void resetAttributes () {
        ((ExprAttributes) attributes).reset();
        super.resetAttributes();
    }
    
    protected Writer getContentWriter () throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
    
    protected Writer getDirectWriter () throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
