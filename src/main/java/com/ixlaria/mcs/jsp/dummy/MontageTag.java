package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Montage - the page element, carrying the page title, theme, layout, etc.
 */
public final class MontageTag extends BodyTagSupport {

    /**
     * The copyright statement.
     */
    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    // Create a logger for this class.
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.jsp.dummy.MontageTag");

    /**
     * Sets the object caching scope
     */
    public void setCacheScope(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the montage element's "style class"
     */
    public void setStyleClass(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the montage element's "dynamic expression"
     */
    public void setExpr(String attribute) {
        // Not currently supported.
    }

    /**
     * Associates an object identifier with an element
     */
    public void setId(String attribute) {
        // Not currently supported.
    }

    /**
     * Supply a layout name to establish presentational characteristics for
     * the page.
     */
    public void setLayoutName(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the object "maxage"
     */
    public void setMaxAge(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the montage element's "onload"
     */
    public void setOnload(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the montage element's "onunload"
     */
    public void setOnunload(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets a page title
     */
    public void setPageTitle(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the object's "segmentation generation type"
     */
    public void setSsGenType(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the object's "theme"
     */
    public void setTheme(String attribute) {
        // Not currently supported.
    }

    /**
     * Sets the montage element's "title"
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
        // The whole page body is buffered here. Theme, layout name, page title, cache scope and
        // maxAge are all discarded by their setters, so the body is passed on with none of them
        // applied.
        return EVAL_BODY_BUFFERED;
    }

    /**
     * Process the body, writing it out unchanged.
     *
     * @return SKIP_BODY
     */
    public int doAfterBody() throws JspTagException {
        try {
            // Copies the buffered page body unchanged to the enclosing writer. Dropping this call
            // would leave the page empty.
            bodyContent.writeOut(bodyContent.getEnclosingWriter());
        } catch (IOException e) {
            // The IOException is wrapped because only JspTagException may leave this method.
            throw new MarinerJspTagException(e);
        }
        // SKIP_BODY means the body is written exactly once.
        return SKIP_BODY;
    }

    /**
     * Process the end tag.
     *
     * @return EVAL_PAGE
     */
    public int doEndTag() throws JspTagException {
        // EVAL_PAGE lets anything after the montage tag still run.
        return EVAL_PAGE;
    }
}
