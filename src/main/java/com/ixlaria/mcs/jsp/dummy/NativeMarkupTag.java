package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * NativeMarkup - Inserts native markup
 */
public final class NativeMarkupTag extends BodyTagSupport {

    /**
     * The copyright statement.
     */
    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    // Create a logger for this class.
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.jsp.dummy.NativeMarkupTag");

    /**
     * Sets the object's "dynamic expression"
     */
    public void setExpr(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the Pane identifier for this markup
     */
    public void setPane(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the target location independent of the MIME types in the
     * variants of the marked up element
     */
    public void setTargetLocation(String attribute) {
        // Not currently supported.
    }

    /**
     * Process the start tag.
     *
     * @return EVAL_BODY_BUFFERED
     */
    public int doStartTag() throws JspTagException {
        // The markup is buffered first. The pane and target location setters ignore their values,
        // so the markup is not redirected anywhere.
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Process the body, writing it out unchanged.
     *
     * @return SKIP_BODY
     */
    public int doAfterBody() throws JspTagException {
        try {
            // The buffered markup goes unchanged to the enclosing writer.
            bodyContent.writeOut(bodyContent.getEnclosingWriter());
        } catch (IOException e) {
            // The IOException is wrapped, since only JspTagException is declared.
            throw new MarinerJspTagException(e);
        }
        // SKIP_BODY writes the markup only once.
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
