package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Buffered body tag: the body is captured and then copied unchanged to the enclosing output.
 */
public final class BoldTag extends BodyTagSupport {

    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    static Class boldTagClass;

    /**
     * boldTagClass is null when this runs, so the class is looked up by name and cached before the
     * logger is made. If the lookup fails, the class cannot initialize.
     */
    private static final LogDispatcher logger =
         LocalizationFactory.createLogger(boldTagClass == null
             ? boldTagClass = classForName("com.ixlaria.mcs.jsp.dummy.BoldTag")
             : boldTagClass);

    /**
     * The container calls the matching setter for each attribute on the tag, so each accepted
     * attribute needs one.
     */
    public void setId (String id) {
    }

    public void setExpr (String expr) {
    }

    public void setStyleClass (String styleClass) {
    }

    public void setTitle (String title) {
    }

    public void setOnclick (String onclick) {
    }

    public void setOndblclick (String ondblclick) {
    }

    public void setOnmousedown (String onmousedown) {
    }

    public void setOnmouseup (String onmouseup) {
    }

    public void setOnmouseover (String onmouseover) {
    }

    public void setOnmousemove (String onmousemove) {
    }

    public void setOnmouseout (String onmouseout) {
    }

    public void setOnkeypress (String onkeypress) {
    }

    public void setOnkeydown (String onkeydown) {
    }

    public void setOnkeyup (String onkeyup) {
    }

    public int doStartTag ()
            throws JspTagException {
        // EVAL_BODY_BUFFERED sends the body into bodyContent, so doAfterBody must copy it out or
        // it is lost.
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
            // The enclosing writer predates buffering, so the body ends up where direct output
            // would have gone.
            this.bodyContent.writeOut(this.bodyContent.getEnclosingWriter());
        } catch (IOException e) {
            // doAfterBody only permits JspTagException, hence the wrapping.
            throw new MarinerJspTagException(e);
        }

        return SKIP_BODY;
    }

    public int doEndTag ()
            throws JspTagException {
        // EVAL_PAGE continues evaluation of the page after the tag.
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
            // NoClassDefFoundError is unchecked, so this may be called from a static field
            // initializer.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
