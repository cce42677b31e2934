/*
 * A JSP tag handler that renders nothing and ignores its body. Every setter, from the event
 * handlers to name, data, altText and labels, takes a value and stores nothing. doStartTag skips
 * the body and doEndTag lets the page continue. Its only work runs at class initialization, when
 * the logger is created from the Class object that classForName loads by name.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public final class ChartTag extends TagSupport {

    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    static Class chartTagClass;

    /**
     * chartTagClass is assigned only while it is null, so the name lookup runs at most once; if
     * the lookup fails, class initialization fails.
     */
    private static final LogDispatcher logger =
         LocalizationFactory.createLogger(chartTagClass == null
             ? chartTagClass = classForName("com.ixlaria.mcs.jsp.dummy.ChartTag")
             : chartTagClass);

    /**
     * Each setter drops its attribute value, so no attribute changes what the tag does.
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

    /**
     * The chart-specific values name, data, altText and labels are discarded in the same way.
     */
    public void setName (String name)
    {
    }

    public void setData (String data)
    {
    }

    public void setAltText (String altText)
    {
    }

    public void setLabels(String labels) {
    }

    public int doStartTag ()
            throws JspTagException
       {

        // SKIP_BODY keeps the container from evaluating any body content.
        return SKIP_BODY;
       }

    public int doEndTag ()
            throws JspTagException
       {

        // EVAL_PAGE lets processing of the rest of the page continue.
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
            // The checked exception becomes an unchecked Error, keeping only its message, so
            // static initializers can call this method.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
