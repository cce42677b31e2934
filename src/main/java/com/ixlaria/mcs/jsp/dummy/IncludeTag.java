package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Dummy include tag; accepts the attributes and includes nothing.
 *
 */
public final class IncludeTag extends TagSupport {

    /**
     * Mark
     */
    private static String mark =
        "(c) Example Vendor 2001. " +
        "All Rights Reserved.";

    /**
     * Instantiate a logger with a specific audit category.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(IncludeTag.class);

    /**
     * Accepts the attribute for the include tag
     * @param encoding - the value of encoding attribute
     */
    public void setEncoding(String encoding) {
    }

    /**
    * Accepts the expr attribute for the include tag
    * @param expr - the expr value
    */
    public void setExpr(String expr) {
    }

    /**
     * Accepts the attribute for the include tag
     * @param href - the value of href attribute
     */
    public void setHref(String href) {
    }

    /**
     * Accepts the attribute for the include tag
     * @param parse - the value of parse attribute
     */
    public void setParse(String parse) {
    }

    // Javadoc inherited.
    public int doStartTag() throws JspTagException {
        // The body is never evaluated, and href, parse and encoding are discarded, so nothing is
        // fetched or written in place of this tag.
        return SKIP_BODY;
    }

    // Javadoc inherited.
    public int doEndTag() throws JspTagException {
        // EVAL_PAGE lets the rest of the page render after the tag.
        return EVAL_PAGE;
    }
}
