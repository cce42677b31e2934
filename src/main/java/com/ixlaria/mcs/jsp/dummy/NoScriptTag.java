package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * NoScript - non-script alternative to the script element
 */
public final class NoScriptTag extends BodyTagSupport {

    /**
     * The copyright statement.
     */
    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    // Create a logger for this class.
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.jsp.dummy.NoScriptTag");

    /**
     * Sets the object's "style class"
     */
    public void setStyleClass(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the object's "dynamic expression"
     */
    public void setExpr(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the objects's "identifier"
     */
    public void setId(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the object to be used as the non-script alternative.
     */
    public void setIdref(String attribute) {
        // Not currently supported.
    }

    /**
     * on click event handler name
     */
    public void setOnclick(String attribute) {
        // Not currently supported.
    }

    /**
     * double click event handler name
     */
    public void setOndblclick(String attribute) {
        // Not currently supported.
    }

    /**
     * on key down event handler name
     */
    public void setOnkeydown(String attribute) {
        // Not currently supported.
    }

    /**
     * on key press event handler name
     */
    public void setOnkeypress(String attribute) {
        // Not currently supported.
    }

    /**
     * on key up event handler name
     */
    public void setOnkeyup(String attribute) {
        // Not currently supported.
    }

    /**
     * on mouse down event handler name
     */
    public void setOnmousedown(String attribute) {
        // Not currently supported.
    }

    /**
     * on mouse move event handler name
     */
    public void setOnmousemove(String attribute) {
        // Not currently supported.
    }

    /**
     * on mouse out event handler name
     */
    public void setOnmouseout(String attribute) {
        // Not currently supported.
    }

    /**
     * on mouse over event handler name
     */
    public void setOnmouseover(String attribute) {
        // Not currently supported.
    }

    /**
     * on mouse up event handler name
     */
    public void setOnmouseup(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the object's "title"
     */
    public void setTitle(String attribute) {
        // Not currently supported.
    }

    /**
     * Process the start tag.
     *
     * @return EVAL_BODY_BUFFERED
     */
    public int doStartTag() throws JspTagException {
        // EVAL_BODY_BUFFERED collects the body in a buffer. Every setter, idref included, keeps
        // nothing. The body is therefore written as it stands, whatever script element it is meant
        // to stand in for.
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Process the body, writing it out unchanged.
     *
     * @return SKIP_BODY
     */
    public int doAfterBody() throws JspTagException {
        try {
            // This copies the buffered body unchanged to the enclosing writer. Without it the
            // alternative content would never be written.
            bodyContent.writeOut(bodyContent.getEnclosingWriter());
        } catch (IOException e) {
            // The checked IOException is wrapped because doAfterBody declares only
            // JspTagException.
            throw new MarinerJspTagException(e);
        }
        // SKIP_BODY stops after one evaluation. EVAL_BODY_AGAIN would duplicate the content.
        return SKIP_BODY;
    }

    /**
     * Process the end tag.
     *
     * @return EVAL_PAGE
     */
    public int doEndTag() throws JspTagException {
        // EVAL_PAGE continues with the rest of the page.
        return EVAL_PAGE;
    }
}
