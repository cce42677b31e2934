package com.ixlaria.mcs.context;

import java.io.Writer;

/**
 * The environment a page is rendered in (a servlet container, a JSP page),
 * seen through what the page writing needs from it.
 */
public abstract class EnvironmentContext {

    /**
     * The writer of the response the page goes to.
     */
    public abstract Writer getResponseWriter() throws MarinerContextException;

    /**
     * Sets the MIME type of the response; an environment with no content
     * type ignores it.
     */
    public void setContentType(String mimeType) {
    }
}
