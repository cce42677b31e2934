/*
 * Stand-in for the maker's separate utility library (com.ixlaria.synergetics),
 * which no registry serves: a synchronised map used as a cache.
 */
package com.ixlaria.synergetics.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache of objects by key.
 */
public class GenericCache {

    private final Map map = new HashMap();

    public synchronized Object get(Object key) {
        return map.get(key);
    }

    public synchronized Object put(Object key, Object value) {
        return map.put(key, value);
    }

    public synchronized Object remove(Object key) {
        return map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized int size() {
        return map.size();
    }
}
