package com.ixlaria.xml.pipeline.sax.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * The cache in which an area is kept, the key under which it is kept there
 * and how the entry is controlled.
 */
public class CacheProperties {

    private String cacheName;

    /**
     * The values that make up the key, in order.
     */
    private final List cacheKeys = new ArrayList();

    private CacheControl cacheControl;

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void addCacheKey(String cacheKey) {
        cacheKeys.add(cacheKey);
    }

    /**
     * @return the key: a list of the values added, equal to any other key
     *         with the same values in the same order
     */
    public Object getCacheKey() {
        return new ArrayList(cacheKeys);
    }

    public CacheControl getCacheControl() {
        return cacheControl;
    }

    public void setCacheControl(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }
}
