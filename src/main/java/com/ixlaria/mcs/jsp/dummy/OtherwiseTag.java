package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Otherwise - used in conjunction with When and Choose
 */
public final class OtherwiseTag extends BodyTagSupport {

    /**
     * The copyright statement.
     */
    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    // Create a logger for this class.
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.jsp.dummy.OtherwiseTag");

    /**
     * Process the start tag.
     *
     * @return EVAL_BODY_BUFFERED
     */
    public int doStartTag() throws JspTagException {
        // The body is always buffered and later written. No condition is checked here against any
        // When or Choose.
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Process the body, writing it out unchanged.
     *
     * @return SKIP_BODY
     */
    public int doAfterBody() throws JspTagException {
        try {
            // Passes the buffered body unchanged to the enclosing writer.
            bodyContent.writeOut(bodyContent.getEnclosingWriter());
        } catch (IOException e) {
            // Wrapped because only JspTagException is declared.
            throw new MarinerJspTagException(e);
        }
        return SKIP_BODY;
    }

    /**
     * Process the end tag.
     *
     * @return EVAL_PAGE
     */
    public int doEndTag() throws JspTagException {
        return EVAL_PAGE;
    }
}
