package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Dummy horizontal rule tag; accepts the attributes and outputs nothing.
 *
 */
public final class HorizontalRuleTag extends TagSupport {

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
            createLogger(HorizontalRuleTag.class);

    /**
    * Accepts the styleclass fragment for the hr tag
    * @param styleClass - the styleClass value
    */
    public void setStyleClass(String styleClass) {
    }

    /**
    * Accepts the expr fragment for the hr tag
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

    //
    // Events.
    //

    /**
    * Accepts the onclick fragment for the hr tag
    * @param onclick - the onclick value
    */
    public void setOnclick(String onclick) {
    }

    /**
    * Accepts the onDblClick fragment for the hr tag
    * @param ondblclick - the ondblclick value
    */
    public void setOndblclick(String ondblclick) {
    }

    /**
    * Accepts the onKeyDown fragment for the hr tag
    * @param onkeydown - the onkeydown value
    */
    public void setOnkeydown(String onkeydown) {
    }

    /**
    * Accepts the onKeyPress fragment for the hr tag
    * @param onkeypress - the onkeypress value
    */
    public void setOnkeypress(String onkeypress) {
    }

    /**
    * Accepts the onKeyUp fragment for the hr tag
    * @param onkeyup - the onkeyup value
    */
    public void setOnkeyup(String onkeyup) {
    }

    /**
    * Accepts the onMouseDown fragment for the hr tag
    * @param onmousedown - the onmousedown value
    */
    public void setOnmousedown(String onmousedown) {
    }

    /**
    * Accepts the onMouseMove fragment for the hr tag
    * @param onmousemove - the onmousemove value
    */
    public void setOnmousemove(String onmousemove) {
    }

    /**
    * Accepts the onMouseOut fragment for the hr tag
    * @param onmouseout - the onmouseout value
    */
    public void setOnmouseout(String onmouseout) {
    }

    /**
    * Accepts the onMouseOver fragment for the hr tag
    * @param onmouseover - the onmouseover value
    */
    public void setOnmouseover(String onmouseover) {
    }

    /**
    * Accepts the onMouseUp fragment for the hr tag
    * @param onmouseup - the onmouseup value
    */
    public void setOnmouseup(String onmouseup) {
    }


    /**
     * Set the name/value pair which identifies the pane this
     * layout will be rendered in
     * @param pane The value of the pane location, column or cell
     */
    public void setPane(String pane) {
    }

    /**
    * Accepts the title fragment for the hr tag
    * @param title - the title value
    */
    public void setTitle(String title) {
    }

    /**
     * Called by the container when the start-tag is seen.
     */
    public int doStartTag() throws JspTagException {
        // SKIP_BODY means anything placed between the start and end tags is never evaluated, so it
        // writes nothing and any code in it does not run. Every setter discards its value, so this
        // tag emits no output at all. The setters are still needed so that each attribute a page
        // passes has a setter for the container to call.
        return SKIP_BODY;
    }

    /**
     * Called by the container when the end-tag is seen.
     *
     * @return      indicates whether to evaluate the rest of the JSP.
     */
    public int doEndTag() throws JspTagException {
        // EVAL_PAGE keeps processing the page after this tag. Returning SKIP_PAGE would drop all
        // later content of the page.
        return EVAL_PAGE;
    }
}
