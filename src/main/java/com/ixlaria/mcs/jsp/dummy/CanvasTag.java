/*
 * A body tag that copies its evaluated body, unchanged, to the enclosing writer. doStartTag asks
 * the container to buffer the body into bodyContent. doAfterBody writes that buffer out once and
 * ends the body loop, and doEndTag lets the rest of the page run. All of the setters, including
 * the page-level ones such as theme, layout name and overlay, store nothing, so no attribute
 * affects the output. The logger is created once during class initialization from the Class object
 * that classForName loads.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public final class CanvasTag extends BodyTagSupport {

    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    static Class canvasTagClass;

    /**
     * The assignment inside the ternary fills canvasTagClass only when it is null, so the lookup
     * runs at most once; a missing class makes class initialization fail.
     */
    private static final LogDispatcher logger =
         LocalizationFactory.createLogger(canvasTagClass == null
             ? (canvasTagClass = classForName("com.ixlaria.mcs.jsp.dummy.CanvasTag"))
             : canvasTagClass);

    /**
     * Every setter discards its value, so attributes are accepted on the tag but have no effect.
     */
    public void setId (String id)
    {
    }

    public void setExpr (String expr)
    {
    }

    public void setStyleClass (String styleClass)
    {
    }

    public void setTitle (String title)
    {
    }

    public void setOnclick (String onclick)
    {
    }

    public void setOndblclick (String ondblclick)
    {
    }

    public void setOnmousedown (String onmousedown)
    {
    }

    public void setOnmouseup (String onmouseup)
    {
    }

    public void setOnmouseover (String onmouseover)
    {
    }

    public void setOnmousemove (String onmousemove)
    {
    }

    public void setOnmouseout (String onmouseout)
    {
    }

    public void setOnkeypress (String onkeypress)
    {
    }

    public void setOnkeydown (String onkeydown)
    {
    }

    public void setOnkeyup (String onkeyup)
    {
    }

    /**
     * These page-level settings are discarded in the same way, and none of them reaches the
     * output.
     */
    public void setBrand(String brand) {
    }

    public void setCacheScope(String cacheScope) {
    }

    public void setInitialFocus(String initialFocus) {
    }

    public void setMaxAge(String maxAge) {
    }

    public void setOnenter(String onenter) {
    }

    public void setOnenterbackward(String onenterbackward) {
    }

    public void setOnenterforward(String onenterforward) {
    }

    public void setOnload(String onload) {
    }

    public void setOntimer(String ontimer) {
    }

    public void setOnunload(String onunload) {
    }

    public void setOverlay(String overlay) {
    }

    public void setPageTitle(String pageTitle) {
    }

    public void setPageUsage(String pageUsage) {
    }

    public void setTheme(String theme) {
    }

    public void setType(String type) {
    }

    public void setSsGenType(String ssGenType) {
    }

    public void setLayoutName(String layoutName) {
    }

    public void setUaContext(String uaContext) {
    }

    public void setPolicyProject(String policyProject) {
    }

    public int doStartTag ()
            throws JspTagException
       {

        // EVAL_BODY_BUFFERED makes the container capture the body in bodyContent, which
        // doAfterBody reads; without buffering there would be nothing for it to copy.
        return EVAL_BODY_BUFFERED;
       }

    /**
    * Copy the contents of the bodyOut stream. This method is
    * invoked every time the body evaluation has completed until
    * the tag returns SKIP_BODY.
    *
    * @exception  JspTagException if an unrecoverable
    *                 error occurred.
    * @return SKIP_BODY is returned to cause the body copied only
    *         once
    */
    public int doAfterBody ()
            throws JspTagException {
        try {
            // writeOut sends the buffered text to the enclosing writer, which is the page output
            // or an outer body tag's buffer. Without this step the body text would be lost.
            this.bodyContent.writeOut(this.bodyContent.getEnclosingWriter());
        } catch (IOException e) {
            // A write failure is rethrown wrapped in MarinerJspTagException rather than ignored,
            // so the container sees the error.
            throw new MarinerJspTagException(e);
        }

        // SKIP_BODY ends the evaluation loop after one pass, so the body is evaluated and copied
        // exactly once.
        return SKIP_BODY;
    }

    public int doEndTag ()
            throws JspTagException
       {
        // EVAL_PAGE tells the container to process the rest of the page after this tag.
        return EVAL_PAGE;
       }
    
    // Class utility methods.
    
    /**
     * Utility method to get the <code>Class</code> object for a named class and
     * throw any <code>ClassNotFoundException</code> as a
     * <code>NoClassDefFoundError</code>.
     */    
    static Class classForName(String name) {
        try {
            // Class.forName loads and initializes the named class.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Rethrowing as NoClassDefFoundError keeps only the message, and it lets static field
            // initializers use this method without handling checked exceptions.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
