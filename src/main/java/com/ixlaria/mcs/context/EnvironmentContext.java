package com.ixlaria.mcs.context;

import com.ixlaria.mcs.utilities.MarinerURL;

import java.io.OutputStream;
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

    /**
     * The stream of the response the page goes to, for content written as
     * bytes.
     */
    public OutputStream getResponseOutputStream()
            throws MarinerContextException {
        throw new MarinerContextException("The response has no byte stream");
    }

    /**
     * Sets how long, in seconds, the response may be kept in caches; an
     * environment with no such header ignores it.
     */
    public void setCacheControlMaxAge(int maxAge) {
    }

    /**
     * The URL of the root of the web application the page is part of.
     */
    public MarinerURL getContextPathURL() {
        return new MarinerURL("/");
    }
}
