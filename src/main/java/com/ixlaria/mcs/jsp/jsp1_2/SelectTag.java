package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SelectAttributes;
import com.ixlaria.mcs.papi.SelectElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/** 
 * This is the JSP tag for the Select element. 
 *
 */
public final class SelectTag
        extends MarinerBodyTagSupport implements PAPIConstants {
    /** 
     * The mark.
     */
    private static String mark = "(c) Sample Software Co 2001. All Rights Reserved.";
    /**
     * The logger.
     */
    private static final LogDispatcher logger = 
            LocalizationFactory.createLogger(
                    com.ixlaria.mcs.jsp.jsp1_2.SelectTag.class);
    
    /**
     * The attributes.
     */
    private SelectAttributes attributes = new SelectAttributes();

    /**
     * The private impl class.
     */
    private SelectElement element = new SelectElement();
    
    /**
     * The raw expr as set on the tag. exprResolved caches its resolved form and stays null until
     * the next start tag resolves it.
     */
    private String expr;
    private String exprResolved;
    
    /**
     * Same raw and resolved pairing, here for precept.
     */
    private String precept;
    private String preceptResolved;
    
    /** Create a new SelectTag. */
    public SelectTag() {
        // SelectTag passes false to the superclass, where SmallTag and SpanTag pass true.
        super(false);
    }
    /**
     * Set the expr value.
     * @param expr The new expr value.
     */
    public void setExpr(String expr) {
        // Reset the resolved variant.
        this.expr = expr;
        // The cached form is passed back into resolveCharacterReferences at the next start tag.
        // Clearing it stops a resolution of the old expr from outliving the new value.
        this.exprResolved = null;
    }
    /**
     * Set the precept value.
     * @param precept The new precept value.
     */
    public void setPrecept(String precept) {
        // Reset the resolved variant.
        this.precept = precept;
        // Same rule as setExpr: a new precept must not keep the resolved form of the previous one.
        this.preceptResolved = null;
    }

    /**
     * @see javax.servlet.jsp.tagext.Tag#doStartTag
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve character references and evaluate any expressions
        // in the arguments where necessary.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        // A null result skips the setter, so the attribute keeps whatever it held since
        // attributes.reset(). A null never clears a value set by an earlier use; only
        // resetAttributes does that.
        if (exprResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setExpr(
                    evaluateExpression(exprResolved));
        } 
        preceptResolved = resolveCharacterReferences(precept, preceptResolved);
        if (preceptResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setPrecept(
                    evaluateExpression(preceptResolved));
        } 


        // Both attributes are set before elementStart, which receives them. Any result other than
        // 101 skips the body.
        try {
            // Invoke the private implementation class.
            int result = element.elementStart(context, attributes);
            
            // 101 asks for the element body to be processed.
            return (result == PROCESS_ELEMENT_BODY)?
                    EVAL_BODY_BUFFERED:
                    SKIP_BODY;
        } catch (PAPIException e) {

            // Wrap it in an appropriate exception.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * @see javax.servlet.jsp.tagext.Tag#doEndTag
     */
    protected int doMarinerEndTag() throws JspTagException {
        
        // Any result other than 102 ends the page, not only an error.
        try {
            
            // Invoke the private implementation class.
            int result = element.elementEnd(context, attributes);

            // 102 asks for the rest of the page to be processed.
            return (result == CONTINUE_PROCESSING)?
                    EVAL_PAGE:
                    SKIP_PAGE;
        } catch (PAPIException e) {

            // Wrap it in an appropriate exception.
            throw new MarinerJspTagException(e);
        }
    }

    // Ensure that various things are reset from previous tag use.
    protected void resetInternalState() {

        // Reset all our local values.
        expr = null;
        // Raw and resolved forms are cleared together, so a reused instance starts with neither.
        // The SelectAttributes object itself is cleared only in resetAttributes.
        exprResolved = null;
        precept = null;
        preceptResolved = null;
        
        // Clear the cached values in the local element impl.
        element.elementReset(context);
        
        // Let the superclass do its reset.
        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        
        // Reset all the MCS attributes.
        attributes.reset();
        
        // Let the super class do its reset.
        super.resetAttributes();
    }
    
    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // PAPIException is not declared here, so it leaves wrapped in MarinerJspTagException,
            // as in the start and end tags.
            return ((AbstractElement) element).getContentWriter(context, 
                    attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            return ((AbstractElement) element).getDirectWriter(context, 
                    attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
} // end of SelectTag
