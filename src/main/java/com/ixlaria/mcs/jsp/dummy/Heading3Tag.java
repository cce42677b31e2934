package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Heading3Tag
 */
public final class Heading3Tag extends BodyTagSupport {

    /**
     * Mark
     */
    private static String mark =
        "(c) Example Vendor 2001. " +
        "All Rights Reserved.";

    /**
     * Instantiate a logger with a specific audit category.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(
                    Heading3Tag.class);

    //
    // General properties.
    //

    /**
    * Accepts the styleclass fragment for the h3 tag
    * @param styleClass - the styleClass value
    */
    public void setStyleClass(String styleClass) {
    }

    /**
    * Accepts the expr fragment for the h3 tag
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
    * Accepts the onclick fragment for the h3 tag
    * @param onclick - the onclick value
    */
    public void setOnclick(String onclick) {
    }

    /**
    * Accepts the onDblClick fragment for the h3 tag
    * @param ondblclick - the ondblclick value
    */
    public void setOndblclick(String ondblclick) {
    }

    /**
    * Accepts the onKeyDown fragment for the h3 tag
    * @param onkeydown - the onkeydown value
    */
    public void setOnkeydown(String onkeydown) {
    }

    /**
    * Accepts the onKeyPress fragment for the h3 tag
    * @param onkeypress - the onkeypress value
    */
    public void setOnkeypress(String onkeypress) {
    }

    /**
    * Accepts the onKeyUp fragment for the h3 tag
    * @param onkeyup - the onkeyup value
    */
    public void setOnkeyup(String onkeyup) {
    }

    /**
    * Accepts the onMouseDown fragment for the h3 tag
    * @param onmousedown - the onmousedown value
    */
    public void setOnmousedown(String onmousedown) {
    }

    /**
    * Accepts the onMouseMove fragment for the h3 tag
    * @param onmousemove - the onmousemove value
    */
    public void setOnmousemove(String onmousemove) {
    }

    /**
    * Accepts the onMouseOut fragment for the h3 tag
    * @param onmouseout - the onmouseout value
    */
    public void setOnmouseout(String onmouseout) {
    }

    /**
    * Accepts the onMouseOver fragment for the h3 tag
    * @param onmouseover - the onmouseover value
    */
    public void setOnmouseover(String onmouseover) {
    }

    /**
    * Accepts the onMouseUp fragment for the h3 tag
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
    * Accepts the title fragment for the h3 tag
    * @param title - the title value
    */
    public void setTitle(String title) {
    }

    /**
     * Asking for a buffered body makes the container evaluate the body into a BodyContent instead
     * of the page. Nothing from the body reaches the output unless doAfterBody copies it out.
     */
    public int doStartTag() throws JspTagException {
        // doAfterBody relies on bodyContent holding the buffered body, so a different return value
        // here needs a matching change there.
        return BodyTagSupport.EVAL_BODY_BUFFERED;
    }

    /**
     * Called after each evaluation of the body. An empty element never reaches it.
     */
    public int doAfterBody() throws JspTagException {
        try {
            // Copies the buffered body unchanged to the writer that was current before buffering,
            // which is the parent's buffer when nested. The setters keep no attributes, so no
            // markup is added around it.
            bodyContent.writeOut(bodyContent.getEnclosingWriter());
            // Do not continue to evaluate the body.
            return BodyTagSupport.SKIP_BODY;
        } catch (IOException e) {
            // IOException is checked and not declared here, so it is wrapped rather than passed
            // on.
            throw new MarinerJspTagException(e);
        }
    }

    public int doEndTag() throws JspTagException {
        // EVAL_PAGE lets the rest of the page run. SKIP_PAGE would drop everything after this tag.
        return EVAL_PAGE;
    }
}
