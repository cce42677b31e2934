/*
 * A JSP tag handler with no body: each attribute setter takes a value and stores nothing,
 * doStartTag skips whatever appears between the start and end tags, and doEndTag lets the page
 * carry on. The only work it does is at class initialization, where the logger is built from the
 * Class object that classForName loads by its fully qualified name.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public final class AudioTag extends TagSupport {

    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    static Class audioTagClass;

    /**
     * The ternary assigns audioTagClass only while it is still null, so the lookup runs at most
     * once here; if the class cannot be found, the Error from classForName makes class
     * initialization fail.
     */
    private static final LogDispatcher logger =
         LocalizationFactory.createLogger(audioTagClass == null
             ? audioTagClass = classForName("com.ixlaria.mcs.jsp.dummy.AudioTag")
             : audioTagClass);

    /**
     * Each setter accepts its JSP attribute value and drops it, so no attribute changes what the
     * tag does.
     */
    public void setPane (String pane)
    {
    }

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

    public void setSrc (String src)
    {
    }

    public void setAlt(String alt) {
    }

    public void setAssetURLsuffix (String assetURLsuffix) {
    }

    public int doStartTag ()
            throws JspTagException
       {

        // SKIP_BODY stops the container from evaluating any body content.
        return SKIP_BODY;
       }

    public int doEndTag ()
            throws JspTagException
       {

        // EVAL_PAGE makes the container go on with the rest of the page after this tag.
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
            // The checked ClassNotFoundException is turned into an unchecked Error so this can be
            // called from a static field initializer; only the exception message is kept.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
