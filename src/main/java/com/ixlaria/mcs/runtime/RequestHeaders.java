package com.ixlaria.mcs.runtime;

/**
 * The headers of a request, read from the request they came with.
 */
public abstract class RequestHeaders {

    /**
     * The name of the request's profile header, the first header whose name
     * ends with "-profile".
     *
     * @return the name, or null when the request has none.
     */
    public abstract String getProfileHeaderName();

    /**
     * The value of a header of the request.
     *
     * @param key the name of the header.
     * @return the value, or null when the request has no such header.
     */
    public abstract String getHeader(String key);
}
