package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.RegionAttributes;
import com.ixlaria.mcs.papi.RegionElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag library adapter.
 */
public final class RegionTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {
    /**
     * Copyright statement.
     */
    private static String mark =
            "(c) Example Vendor Co 2001. " +
            "All Rights Reserved.";

    /**
     * The initialization logger.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(RegionTag.class);
    /**
     * Attributes instance.
     */
    private RegionAttributes attributes = new RegionAttributes();
    
    /**
     * Element instance.
     */
    private RegionElement element = new RegionElement();
    
    /**
     * Internal variable for use with attribute "expr"
     */
    private String expr;
    
    /**
     * Internal variable for use with attribute expression "expr"
     */
    private String exprResolved;
    
    /**
     * Internal variable for use with attribute "name"
     */
    private String name;
    
    /**
     * Internal variable for use with attribute expression "name"
     */
    private String nameResolved;
    
    /**
     * Creates the tag with the use of child content turned on.
     */
    public RegionTag() {
        super(true);
    }
    
    /**
     * Setter method for the attribute "expr"
     * @param expr Attribute value
     */
    public void setExpr(String expr) {
        // As with the other setters, the resolved copy is dropped so that a result from an earlier
        // value is not passed to resolveCharacterReferences with this one.
        this.expr = expr;
        this.exprResolved = null;
    }
    
    /**
     * Setter method for the attribute "name"
     * @param name Attribute value
     */
    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }
    
    /**
     * Called at the start of the tag.
     * 
     * @return An int constant (SKIP_BODY, EVAL_BODY_TAG) denoting whether the
     *         body of the tag should be evaluated or not.
     * 
     */
    protected int doMarinerStartTag() throws JspTagException {
        
        
        // Both attributes are resolved first and then evaluated, before elementStart reads them
        // from attributes. A null resolved value leaves that attribute as it already stands.
        this.exprResolved = resolveCharacterReferences(expr,
                                                           exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        this.nameResolved = resolveCharacterReferences(name,
                                                           nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
        
        
        
        try {
            // The element decides here whether the body is processed, unlike a tag that always
            // skips its body.
            int result = element.elementStart(context, attributes);
            // Only an element result of 101 has the body evaluated.
            if (result != PROCESS_ELEMENT_BODY) {
                return SKIP_BODY;
            } else {
                // EVAL_BODY_TAG is the older BodyTag constant for buffered body evaluation.
                return EVAL_BODY_TAG;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * Called at the End of the body of the tag. This should always be called
     * after the body tag has been consumed.
     * 
     * @return An int constant (EVAL_PAGE, SKIP_PAGE) denoting whether the rest
     *         of the JSP page should be evaluated or not.
     * 
     */
    protected int doMarinerEndTag() throws JspTagException {
        try {
            
            
            
            int result = element.elementEnd(context, attributes);
            // Only an element result of 102 lets the rest of the page be
            // evaluated.
            if (result != CONTINUE_PROCESSING) {
                // Any result other than 102 ends processing of the rest of the page.
                return SKIP_PAGE;
            } else {
                return EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        
    }
    
    /**
     * Reset the fields in this tag so that it may be reused from a pool.
     * This method should not be called directly but relies on JSP semantics
     * to call it when it is necessary.
     */
    protected void resetInternalState() {
        // Clearing raw and resolved values stops a pooled instance from reusing the previous expr
        // or name when its next use omits that attribute.
        expr = null;
        exprResolved = null;
        name = null;
        nameResolved = null;
        
        
        element.elementReset(context);
        super.resetInternalState(); 
    }
    
    /**
     * Reset the attributes values held in this tag, so that they are available
     * to be reused.
     */
    protected void resetAttributes() {
        // This is needed because start tag sets only attributes whose resolved value is non-null.
        attributes.reset();
        super.resetAttributes(); 
    }
    
    /**
     * This returns a writer which is already connected to the child content
     * of this tag, and is used to consume the child elements.
     * 
     * @return A Writer connected to the body content of this tag.
     * @throws JspTagException If the content writer cannot be returned.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * This returns a writer which writes directly to the output of the tag.
     * 
     * @return A Writer directly connected to the output.
     * @throws JspTagException If the direct writer cannot be returned.     
     */
    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
