package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
 * Dummy superscript tag: its attributes are ignored and its body is written
 * out unchanged.
 */
public final class SuperscriptTag extends BodyTagSupport {
    /** 
     * Copyright mark.
     */
    private static String mark = "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    /**
     * Initialize the logger for use by this class.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(SuperscriptTag.class);

    
    
    /**
     * Each setter receives the value of the matching attribute from the container and drops it, so
     * attributes have no effect on the output.
     */
    public void setStyleClass(java.lang.String param) {
        // Dummy method
    }

    public void setExpr(java.lang.String param) {
        // Dummy method
    }

    public void setId(java.lang.String param) {
        // Dummy method
    }

    public void setOnclick(java.lang.String param) {
        // Dummy method
    }

    public void setOndblclick(java.lang.String param) {
        // Dummy method
    }

    public void setOnkeydown(java.lang.String param) {
        // Dummy method
    }

    public void setOnkeypress(java.lang.String param) {
        // Dummy method
    }

    public void setOnkeyup(java.lang.String param) {
        // Dummy method
    }

    public void setOnmousedown(java.lang.String param) {
        // Dummy method
    }

    public void setOnmousemove(java.lang.String param) {
        // Dummy method
    }

    public void setOnmouseout(java.lang.String param) {
        // Dummy method
    }

    public void setOnmouseover(java.lang.String param) {
        // Dummy method
    }

    public void setOnmouseup(java.lang.String param) {
        // Dummy method
    }

    public void setTitle(java.lang.String param) {
        // Dummy method
    }

    /**
     * Requests that the body content be buffered.
     *
     * @throws JspTagException
     *
     * @return int
     *         EVAL_BODY_BUFFERED
     *
     * @see Tag#doStartTag
     */
    public int doStartTag() throws JspTagException {
        // The body is buffered into bodyContent. It only reaches the page because doAfterBody
        // writes it out.
        return this.EVAL_BODY_BUFFERED;
    }

    /**
     * Writes the buffered body content to the enclosing writer.
     *
     * @return int
     *         SKIP_BODY, so the body is not evaluated again.
     * @throws JspTagException
     *         If there is a problem writing the bodyContent.
     * @see Tag#doAfterBody
     */
    public int doAfterBody() throws JspTagException {
        try {
            // Passes the buffered body through unchanged to the writer of the enclosing scope.
            this.bodyContent.writeOut(this.bodyContent.getEnclosingWriter());
        } catch (IOException ioe) {
            // doAfterBody is declared to throw only JspTagException, so a write failure is
            // wrapped.
            throw new MarinerJspTagException(ioe);
        }

        // Stops after one pass, so the body is written exactly once. Another pass would write it
        // again.
        return Tag.SKIP_BODY;
    }

    /**
     * Ensured that the evaluation of the rest of the page can continue.
     *
     * @throws JspTagException
     *
     * @return int
     *         EVAL_PAGE
     *
     * @see Tag#doEndTag
     */
    public int doEndTag() throws JspTagException {
        // Returning EVAL_PAGE lets the page continue past this tag. SKIP_PAGE would end it.
        return this.EVAL_PAGE;
    }
}
