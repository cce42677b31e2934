package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
 * Dummy table row tag: its attributes are ignored and its body is written
 * out unchanged.
 */
public final class TableRowTag extends BodyTagSupport {
    /** 
     * Copyright mark.
     */
    private static String mark = "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    /**
     * Initialize the logger for use by this class.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(TableRowTag.class);

    
    
    /**
     * The container calls each setter for the matching attribute given on the tag. The value is
     * dropped, so align, valign, bgColor and the rest have no effect on the output.
     */
    public void setAlign(java.lang.String param) {
        // Dummy method
    }

    public void setBgColor(java.lang.String param) {
        // Dummy method
    }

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

    public void setPane(java.lang.String param) {
        // Dummy method
    }

    public void setTitle(java.lang.String param) {
        // Dummy method
    }

    public void setValign(java.lang.String param) {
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
        // The row body is buffered into bodyContent. It only reaches the page because doAfterBody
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
            // Passes the buffered body through unchanged to the enclosing writer.
            this.bodyContent.writeOut(this.bodyContent.getEnclosingWriter());
        } catch (IOException ioe) {
            // doAfterBody may only throw JspTagException, so the IOException is wrapped.
            throw new MarinerJspTagException(ioe);
        }

        // Ending after one pass writes the body once. Another pass would evaluate and write it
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
        // EVAL_PAGE keeps the rest of the page. SKIP_PAGE would stop output after this tag.
        return this.EVAL_PAGE;
    }
}
