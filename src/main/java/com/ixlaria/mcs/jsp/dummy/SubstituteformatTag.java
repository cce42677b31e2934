package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Dummy substitute format tag: its attributes are ignored and its body is
 * skipped.
 */
public final class SubstituteformatTag extends TagSupport {
    /** 
     * Copyright mark.
     */
    private static String mark = "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    /**
     * Initialize the logger for use by this class.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(SubstituteformatTag.class);
    
    
    /**
     * The container calls these setters for attributes given on the tag. The values are dropped
     * and change nothing.
     */
    public void setExpr(java.lang.String param) {
        // Dummy method
    }

    public void setName(java.lang.String param) {
        // Dummy method
    }

    public void setNewFormatName(java.lang.String param) {
        // Dummy method
    }

    public void setNewFormatType(java.lang.String param) {
        // Dummy method
    }

    public void setNewLayoutName(java.lang.String param) {
        // Dummy method
    }

    public void setType(java.lang.String param) {
        // Dummy method
    }

    /**
     * Skips the body of the tag.
     *
     * @throws JspTagException
     *
     * @return int
     *         SKIP_BODY
     *
     * @see Tag#doStartTag
     */
    public int doStartTag() throws JspTagException {
        // The body is never evaluated, so nothing inside this tag appears in the output.
        return this.SKIP_BODY;
    }
    /**
     * To ensure that the rest of the page is processed.
     *
     * @throws JspTagException
     *
     * @return int
     *         EVAL_PAGE
     *
     * @see Tag#doEndTag
     */
    public int doEndTag() throws JspTagException {
        // The rest of the page is still processed after this tag. SKIP_PAGE would end it here.
        return this.EVAL_PAGE;
    }
}
