package com.ixlaria.mcs.jsp;

import javax.servlet.jsp.JspTagException;

/**
 * A JspTagException that carries the exception a tag failed with.
 */
public class MarinerJspTagException extends JspTagException {

    public MarinerJspTagException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public MarinerJspTagException(String message, Throwable cause) {
        super(message, cause);
    }
}
