package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.MetaAttributes;
import com.ixlaria.mcs.papi.MetaElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * This object represents an instance of the &lt;meta&gt; tag.
 */
public final class MetaTag
        extends MarinerTagSupport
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
         LocalizationFactory.createLogger(MetaTag.class);

    
    /**
     * The tag attributes.
     */
    private MetaAttributes attributes = new MetaAttributes();

    /**
     * The tag element.
     */
    private MetaElement element = new MetaElement();
    
    /* Attribute fields. */
    private String content;
    
    /**
     * Cached resolution of content. Each raw attribute field below has such a partner, and null
     * means it has not been resolved for the current raw value.
     */
    private String contentResolved;
    
    private String expr;
    
    private String exprResolved;
    
    private String httpEquiv;
    
    private String httpEquivResolved;
    
    private String lang;
    
    private String langResolved;
    
    private String name;
    
    private String nameResolved;
    
    
    /**
     * Set the value of the <code>content</code> attribute.
     *
     * @param content The value of the <code>content</code> tag
     *                   attribute.
     * @see MarinerTagSupport#resolveCharacterReferences
     */
    public void setContent(String content) {
        this.content = content;
        // Clearing the cache makes the next start tag resolve this new raw value instead of
        // reusing a stale result. The other setters do the same.
        this.contentResolved = null;
    }
    
    /**
     * Set the value of the <code>expr</code> attribute.
     *
     * @param expr The value of the <code>expr</code> tag
     *                   attribute.
     * @see MarinerTagSupport#resolveCharacterReferences
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }
    
    /**
     * Set the value of the <code>httpEquiv</code> attribute.
     *
     * @param httpEquiv The value of the <code>httpEquiv</code> tag
     *                   attribute.
     * @see MarinerTagSupport#resolveCharacterReferences
     */
    public void setHttpEquiv(String httpEquiv) {
        this.httpEquiv = httpEquiv;
        this.httpEquivResolved = null;
    }
    
    /**
     * Set the value of the <code>lang</code> attribute.
     *
     * @param lang The value of the <code>lang</code> tag
     *                   attribute.
     * @see MarinerTagSupport#resolveCharacterReferences
     */
    public void setLang(String lang) {
        this.lang = lang;
        this.langResolved = null;
    }
    
    /**
     * Set the value of the <code>name</code> attribute.
     *
     * @param name The value of the <code>name</code> tag
     *                   attribute.
     * @see MarinerTagSupport#resolveCharacterReferences
     */
    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }
    
    
    /** @see com.ixlaria.mcs.jsp.MarinerTagSupport#doMarinerStartTag */
    protected int doMarinerStartTag()
            throws JspTagException {
        
        // Resolve attributes.
        contentResolved = resolveCharacterReferences(content, contentResolved);
        // Only attributes whose resolved value is non-null are copied, after character references
        // are resolved and the result is evaluated as an expression. The rest keep the value that
        // resetAttributes left in attributes.
        if (contentResolved != null) {
            attributes.setContent(evaluateExpression(contentResolved));
        }
        
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        
        httpEquivResolved = resolveCharacterReferences(httpEquiv, httpEquivResolved);
        if (httpEquivResolved != null) {
            attributes.setHttpEquiv(evaluateExpression(httpEquivResolved));
        }
        
        langResolved = resolveCharacterReferences(lang, langResolved);
        if (langResolved != null) {
            attributes.setLang(evaluateExpression(langResolved));
        }
        
        nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
        
        try {
            // The result of elementStart is ignored here, unlike the menu and message tags.
            // Whatever code it returns, the body is not evaluated.
            element.elementStart(context, attributes);
            
            // This class extends MarinerTagSupport rather than the body tag base, and it always
            // skips any body.
            return SKIP_BODY;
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
            // elementEnd sees the same attributes instance that elementStart filled in.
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
        content = null;
        
        // Raw and resolved values are cleared in pairs, so a reused instance starts with no
        // attribute values.
        contentResolved = null;
        
        expr = null;
        
        exprResolved = null;
        
        httpEquiv = null;
        
        httpEquivResolved = null;
        
        lang = null;
        
        langResolved = null;
        
        name = null;
        
        nameResolved = null;
        
        
        // Now reset elements.
        element.elementReset(context);
        
        // The element is reset with the current context before the superclass resets its own
        // state.
        super.resetInternalState();
    }
    
    /**
     * Reset the attributes for this object.
     */
    protected void resetAttributes() {
        // Reset the tag attributes.
        this.attributes.reset();
        // This tag's attributes are cleared before the superclass resets its own. Start-tag
        // processing only overwrites attributes that were set, so this clearing keeps earlier
        // values out.
        super.resetAttributes();
    }
    
    /** @see com.ixlaria.mcs.jsp.MarinerTagSupport#getContentWriter */
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // Delegates to the element with the same context and attributes used at start. A PAPI
            // failure is wrapped as elsewhere.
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
