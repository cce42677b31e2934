package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Dummy image tag; accepts the attributes and outputs nothing.
 *
 */
public final class ImageTag extends TagSupport {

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
            createLogger(ImageTag.class);

    /**
    * Accepts the alt attribute for the image tag
    * @param altText - the alt value
    */
    public void setAltText(String altText) {
    }

    /**
    * Accepts the assetURLsuffix attribute for the image tag
    * @param assetURLsuffix - the assetURLsuffix value
    */
    public void setAssetURLsuffix(String assetURLsuffix) {
    }

    /**
    * Accepts the styleclass attribute for the image tag
    * @param styleClass - the styleClass value
    */
    public void setStyleClass(String styleClass) {
    }

    /**
    * Accepts the expr attribute for the image tag
    * @param expr - the expr value
    */
    public void setExpr(String expr) {
    }

    /**
    * The identifier of this tag.
    * @param id The value to set.
    */
    public void setId(String id) {
    }


    /**
     * Set the name/value pair which identifies the pane this
     * layout will be rendered in
     * @param pane The value of the pane location, column or cell
     */
    public void setPane(String pane) {
    }

    /**
    * Accepts the src attribute for the image tag
    * @param src - the src value
    */
    public void setSrc(String src) {
    }

    /**
    * Accepts the title attribute for the image tag
    * @param title - the title value
    */
    public void setTitle(String title) {
    }

    /**
    * Accepts the url attribute for the image tag
    * @param url - the url value
    */
    public void setUrl(String url) {
    }

    /**
    * Accepts the urlc attribute for the image tag
    * @param urlc - the urlc value
    */
    public void setUrlc(String urlc) {
    }

    //
    // Events.
    //

    /**
    * Accepts the onclick attribute for the image tag
    * @param onclick - the onclick value
    */
    public void setOnclick(String onclick) {
    }

    /**
    * Accepts the onDblClick attribute for the image tag
    * @param ondblclick - the ondblclick value
    */
    public void setOndblclick(String ondblclick) {
    }

    /**
    * Accepts the onKeyDown attribute for the image tag
    * @param onkeydown - the onkeydown value
    */
    public void setOnkeydown(String onkeydown) {
    }

    /**
    * Accepts the onKeyPress attribute for the image tag
    * @param onkeypress - the onkeypress value
    */
    public void setOnkeypress(String onkeypress) {
    }

    /**
    * Accepts the onKeyUp attribute for the image tag
    * @param onkeyup - the onkeyup value
    */
    public void setOnkeyup(String onkeyup) {
    }

    /**
    * Accepts the onMouseDown attribute for the image tag
    * @param onmousedown - the onmousedown value
    */
    public void setOnmousedown(String onmousedown) {
    }

    /**
    * Accepts the onMouseMove attribute for the image tag
    * @param onmousemove - the onmousemove value
    */
    public void setOnmousemove(String onmousemove) {
    }

    /**
    * Accepts the onMouseOut attribute for the image tag
    * @param onmouseout - the onmouseout value
    */
    public void setOnmouseout(String onmouseout) {
    }

    /**
    * Accepts the onMouseOver attribute for the image tag
    * @param onmouseover - the onmouseover value
    */
    public void setOnmouseover(String onmouseover) {
    }

    /**
    * Accepts the onMouseUp attribute for the image tag
    * @param onmouseup - the onmouseup value
    */
    public void setOnmouseup(String onmouseup) {
    }

    /**
     * Called by the container when the start-tag is seen.
     */
    public int doStartTag() throws JspTagException {
        // SKIP_BODY means anything placed between the start and end tags is never evaluated, so it
        // writes nothing and any code in it does not run. Every setter discards its value, so no
        // image reference is resolved or written, whatever src, url, urlc or altText hold. The
        // setters are still needed so that each attribute a page passes has a setter for the
        // container to call.
        return SKIP_BODY;
    }

    /**
     * Called by the container when the end-tag is seen.
     *
     * @return      indicates whether to evaluate the rest of the JSP.
     */
    public int doEndTag() throws JspTagException {
        // EVAL_PAGE keeps processing the page after this tag. Returning SKIP_PAGE would drop all
        // later content of the page, not just the image.
        return EVAL_PAGE;
    }
}
