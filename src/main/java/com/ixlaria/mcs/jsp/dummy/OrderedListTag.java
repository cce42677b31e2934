package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Ordered List - usually written out as an ordered list, OL in HTML.
 */
public final class OrderedListTag extends BodyTagSupport {

    /**
     * The copyright statement.
     */
    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    // Create a logger for this class.
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.jsp.dummy.OrderedListTag");

    /**
     * Sets the list's "style class"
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
     * Sets the object's "identifier"
     */
    public void setId(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "onclick"
     */
    public void setOnclick(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "ondblclick"
     */
    public void setOndblclick(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "onkeydown"
     */
    public void setOnkeydown(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "onkeypress"
     */
    public void setOnkeypress(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "onkeyup"
     */
    public void setOnkeyup(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "onmousedown"
     */
    public void setOnmousedown(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "onmousemove"
     */
    public void setOnmousemove(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "onmouseout"
     */
    public void setOnmouseout(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "onmouseover"
     */
    public void setOnmouseover(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "onmouseup"
     */
    public void setOnmouseup(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the ID to use to override the pane specified inherited from the
     * page.
     */
    public void setPane(String pane) {
        // Not currently supported.
    }

    /**
     * Sets the start value of the list
     */
    public void setStart(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the element's "title"
     */
    public void setTitle(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the object's "type"
     */
    public void setType(String attribute) {
        // Not currently supported.
    }

    /**
     * Process the start tag.
     *
     * @return EVAL_BODY_BUFFERED
     */
    public int doStartTag() throws JspTagException {
        // EVAL_BODY_BUFFERED sends the body into a BodyContent buffer. The setters ignore their
        // values, so start, type, pane and the event handlers have no effect. No list markup is
        // added around the items; only the body itself is passed on.
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Process the body, writing it out unchanged.
     *
     * @return SKIP_BODY
     */
    public int doAfterBody() throws JspTagException {
        try {
            // The buffered list body is copied, unchanged, to the enclosing writer. Removing this
            // would drop every item in the list.
            bodyContent.writeOut(bodyContent.getEnclosingWriter());
        } catch (IOException e) {
            // The IOException is wrapped because only JspTagException may be thrown from here.
            throw new MarinerJspTagException(e);
        }
        // SKIP_BODY ends after one pass. EVAL_BODY_AGAIN would repeat the items.
        return SKIP_BODY;
    }

    /**
     * Process the end tag.
     *
     * @return EVAL_PAGE
     */
    public int doEndTag() throws JspTagException {
        // EVAL_PAGE lets processing continue after the list.
        return EVAL_PAGE;
    }
}
