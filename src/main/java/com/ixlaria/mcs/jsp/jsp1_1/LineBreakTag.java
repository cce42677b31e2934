/*
 * Bridges a JSP tag to the PAPI line break element, which takes no body. doMarinerStartTag
 * resolves and evaluates the four supported attributes into a LineBreakAttributes object, starts
 * the element, and skips the body whatever elementStart returns. doMarinerEndTag ends the element
 * with the same attributes and maps its result to continuing or stopping the page. The setters and
 * resetInternalState clear each raw/resolved pair, and resetAttributes empties the attributes
 * object.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.CoreAttributes;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.LineBreakAttributes;
import com.ixlaria.mcs.papi.LineBreakElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * A JSP tag implementation for the PAPI line break element.
 */
public final class LineBreakTag
        extends MarinerTagSupport
        implements PAPIConstants {
    private static String mark = "(c) Sample Corp 2001. All Rights Reserved.";

    private final static LogDispatcher logger = LocalizationFactory.
            createLogger(LineBreakTag.class);
    
    /** The element attributes. */
    private LineBreakAttributes attributes = new LineBreakAttributes();

    /** The element object. */
    private LineBreakElement element = new LineBreakElement();

    /* Tag Attributes. */
    private String styleClass,      styleClassResolved;
    /**
     * Each pair holds the setter's raw string and the resolved form stored back by
     * doMarinerStartTag. The setters null the resolved form, so no resolved value of an earlier
     * raw string is passed into resolveCharacterReferences.
     */
    private String expr,            exprResolved;
    private String id,              idResolved;
    private String title,           titleResolved;
    
    /* -- Setter methods for the tag properties -- */

    public void setStyleClass (String v) {
        styleClass = v;
        styleClassResolved = null;
    }
    
    public void setExpr (String v) {
        expr = v;
        exprResolved = null;
    }
    
    public void setId (String v) {
        id = v;
        idResolved = null;
    }
    
    public void setTitle (String v) {
        title = v;
        titleResolved = null;
    }
    
    /* -- Methods overridden from MarinerTagSupport -- */

    protected int doMarinerStartTag () throws JspTagException {
        /* Resolve character references and set attributes for this tag. */
        
        styleClassResolved = resolveCharacterReferences(styleClass,
            styleClassResolved);
        // A value reaches the attributes only when its resolved form is non-null: character
        // references are resolved first, then the expression is evaluated. The ExprAttributes and
        // CoreAttributes casts need LineBreakAttributes to be both types.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        
        exprResolved = resolveCharacterReferences(expr,
            exprResolved);
        if (exprResolved != null) {
            ((ExprAttributes) attributes).setExpr(evaluateExpression(
                exprResolved));
        }
        
        idResolved = resolveCharacterReferences(id,
            idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        
        titleResolved = resolveCharacterReferences(title,
            titleResolved);
        if (titleResolved != null) {
            ((CoreAttributes) attributes).setTitle(evaluateExpression(
                titleResolved));
        }
        
        // The result of elementStart is discarded and SKIP_BODY is returned regardless, so even a
        // tag written with body content never has it evaluated. Only a PAPIException changes the
        // outcome, surfacing as MarinerJspTagException.
        try {
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        return SKIP_BODY;
    }
    
    /**
     * An end result of 102 gives EVAL_PAGE and the page continues. Any other value, for example 0,
     * gives SKIP_PAGE and the rest of the page is skipped.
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
     * Clears all four raw/resolved pairs, then resets the element with the current context before
     * the superclass reset.
     */
    protected void resetInternalState () {
        
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        title = null;
        titleResolved = null;
        element.elementReset(context);
        super.resetInternalState();
    }
    
    protected void resetAttributes () {
        ((CoreAttributes) attributes).reset();
        super.resetAttributes();
    }
    
    /**
     * Both writers come from the element using the same context and attributes as the start and
     * end methods, with PAPI failures wrapped the same way.
     */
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
