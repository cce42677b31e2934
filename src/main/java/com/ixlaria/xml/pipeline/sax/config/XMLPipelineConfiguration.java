package com.ixlaria.xml.pipeline.sax.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The configuration shared by the pipelines of an application. It holds the
 * named caches of the cache operation, which outlive each pipeline.
 */
public class XMLPipelineConfiguration {

    private final Map caches = new HashMap();

    /**
     * Get the cache with a name, creating it if it does not exist.
     *
     * @param name the name of the cache, null for the default cache
     * @return the cache, a synchronized map
     */
    public synchronized Map getCache(String name) {
        Map cache = (Map) caches.get(name);
        if (cache == null) {
            cache = Collections.synchronizedMap(new HashMap());
            caches.put(name, cache);
        }
        return cache;
    }
}
