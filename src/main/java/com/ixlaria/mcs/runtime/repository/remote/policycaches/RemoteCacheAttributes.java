package com.ixlaria.mcs.runtime.repository.remote.policycaches;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of a remote policy cache, by name (for example
 * <code>maxCacheSize</code>, <code>cachePolicies</code>,
 * <code>defaultTimeToLive</code>). A setting that is absent reads as 0 or
 * false.
 */
public class RemoteCacheAttributes {

    private Map values;

    public RemoteCacheAttributes(Map values) {
        this.values = values != null ? values : new HashMap();
    }

    public String getCacheValue(String name) {
        Object value = values.get(name);
        return value != null ? value.toString() : null;
    }

    public int getIntCacheValue(String name) {
        String value = getCacheValue(name);
        return value != null ? Integer.parseInt(value.trim()) : 0;
    }

    public boolean getBooleanCacheValue(String name) {
        return Boolean.valueOf(getCacheValue(name)).booleanValue();
    }

    public String toString() {
        return "RemoteCacheAttributes" + values;
    }
}
