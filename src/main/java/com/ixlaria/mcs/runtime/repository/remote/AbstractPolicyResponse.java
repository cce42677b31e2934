/*
 * Holds the version, error code and root URL read from a reply's root element, and builds the
 * reply's cache entry map on demand.
 */
package com.ixlaria.mcs.runtime.repository.remote;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes of the root element of a remote reply.
 */
public abstract class AbstractPolicyResponse implements PolicyResponse {

    private String version;

    private int errorCode;

    private String rootURL;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getRootURL() {
        return rootURL;
    }

    public void setRootURL(String rootURL) {
        this.rootURL = rootURL;
    }

    public Map getCacheEntries() {
        // Each call fills a new map. The subclass's buildCacheEntryMap decides which entries go in
        // and under which keys.
        Map map = new HashMap();
        buildCacheEntryMap(map);
        return map;
    }

    protected abstract void buildCacheEntryMap(Map map);

    /**
     * 0 for a single policy, 1 for a policy set.
     */
    public abstract int getResponseType();
}
