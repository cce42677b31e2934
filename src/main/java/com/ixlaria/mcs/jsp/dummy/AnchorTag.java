package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Buffered body tag: the body is captured and then copied unchanged to the enclosing output,
 * whatever attributes are given.
 */
public final class AnchorTag extends BodyTagSupport {
    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    static Class anchorTagClass;

    /**
     * anchorTagClass is null on first initialization, so the class is resolved by its own name
     * here and kept before the logger is made. A lookup failure prevents class initialization.
     */
    private static final LogDispatcher logger =
         LocalizationFactory.createLogger(anchorTagClass == null
             ? anchorTagClass = classForName("com.ixlaria.mcs.jsp.dummy.AnchorTag")
             : anchorTagClass);

    /**
     * The container invokes one setter per attribute present on the tag, so each accepted
     * attribute needs a matching method.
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

    public void setHref (String href)
    {
    }

    public void setName (String name)
    {
    }

    public void setSegment (String segment)
    {
    }

    /**
     * Attribute values arrive as strings, so even numeric ones such as a tab index use a String
     * parameter.
     */
    public void setTabindex (String tabindex)
    {
    }

    public void setAccessKey (String accessKey)
    {
    }

    public void setShortcut (String shortcut)
    {
    }

    public void setTarget (String target)
    {
    }

    public void setOnfocus (String onfocus)
    {
    }

    public void setOnblur (String onblur)
    {
    }

    public int doStartTag () throws JspTagException
    {

        // Returning EVAL_BODY_BUFFERED routes body output into bodyContent, so doAfterBody has to
        // write it out or it never appears.
        return EVAL_BODY_BUFFERED;
    }

    /**
    * Copy the contents of the bodyOut stream. This method is invoked every
    * time the body evaluation has completed until the tag returns
    * SKIP_BODY.
    *
    * @exception JspTagException
    *                if an unrecoverable error occurred.
    * @return SKIP_BODY is returned to cause the body copied only once
    */
    public int doAfterBody () throws JspTagException
    {
        try
        {
            // getEnclosingWriter is the writer that was current before buffering, so the body
            // appears where it would have without buffering.
            this.bodyContent
                    .writeOut(this.bodyContent.getEnclosingWriter());
        }
        catch (IOException e)
        {
            // Only JspTagException may leave doAfterBody, so the IOException is wrapped in one.
            throw new MarinerJspTagException(e);
        }

        return SKIP_BODY;
    }

    public int doEndTag () throws JspTagException
    {
        // EVAL_PAGE continues processing the page after the tag ends.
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
            // Rethrowing as the unchecked NoClassDefFoundError lets this run inside a static field
            // initializer.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
