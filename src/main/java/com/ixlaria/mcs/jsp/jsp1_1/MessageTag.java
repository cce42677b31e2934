package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.MessageAttributes;
import com.ixlaria.mcs.papi.MessageElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * This object represents an instance of the &lt;message&gt; tag.
 */
public final class MessageTag
        extends AbstractPageTag
        implements PAPIConstants {

    /**
     * Copyright mark for this class.
     */
    private static String mark =
        "(c) Northwind Tools Inc 2001. All Rights Reserved.";

    /**
     * Logger for this class.
     */

    private static final LogDispatcher logger =
         LocalizationFactory.createLogger(MessageTag.class);

    
    /**
     * The tag attributes.
     */
    private MessageAttributes attributes = new MessageAttributes();

    /**
     * The tag element.
     */
    private MessageElement element = new MessageElement();
    
    /* Attribute fields. */
    private String expr;
    
    /**
     * Cached resolution of expr. Null means it has not been resolved for the current raw value.
     */
    private String exprResolved;
    
    
    /**
     * Set the value of the <code>expr</code> attribute.
     *
     * @param expr The value of the <code>expr</code> tag
     *                   attribute.
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resolveCharacterReferences
     */
    public void setExpr(String expr) {
        this.expr = expr;
        // Clearing the cache forces the next start tag to resolve the new raw value instead of
        // reusing an earlier result.
        this.exprResolved = null;
    }
    
    
    /** @see com.ixlaria.mcs.jsp.MarinerTagSupport#doMarinerStartTag */
    protected int doMarinerStartTag()
            throws JspTagException {
        
        // Resolve attributes.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        // When expr was never set, attributes keeps its current expr, which resetAttributes
        // clears.
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        
        try {
            // attributes must already hold the evaluated expr here, because elementStart receives
            // it.
            int result = element.elementStart(context, attributes);
            
            // 101 is the PAPI result code for processing the element body.
            if (result != PROCESS_ELEMENT_BODY) {
                return SKIP_BODY;
            } else {
                // The body is written directly to the page rather than buffered. Any result other
                // than 101 skips it instead.
                return EVAL_BODY_INCLUDE;
            }
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }
    
    /**
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#doMarinerEndTag
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        
        try {
            int result = element.elementEnd(context, attributes);
            
            // 102 is the PAPI result code for continuing with the page.
            if (result != CONTINUE_PROCESSING) {
                // Any code other than 102 stops evaluation of the rest of the page.
                return SKIP_PAGE;
            } else {
                return EVAL_PAGE;
            }
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }
    
    /**
     * Reset this object and release any retained objects. This should leave
     * the object in the same state as it was when created.
     */
    protected void resetInternalState() {
        // Reset tag attributes to null.
        expr = null;
        
        // The raw value and its resolution are cleared together, so neither survives into a reused
        // instance.
        exprResolved = null;
        
        
        // Now reset elements.
        element.elementReset(context);
        
        // The superclass reset runs only after the element has been reset with the current
        // context.
        super.resetInternalState();
    }
    
    /**
     * Reset the attributes for this object.
     */
    protected void resetAttributes() {
        // Reset the tag attributes.
        this.attributes.reset();
        // Clearing attributes here matters because doMarinerStartTag only overwrites attributes
        // that were set.
        super.resetAttributes();
    }
    
    /** @see com.ixlaria.mcs.jsp.MarinerTagSupport#getContentWriter */
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }
    
    /** @see com.ixlaria.mcs.jsp.MarinerTagSupport#getDirectWriter */
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }
}
