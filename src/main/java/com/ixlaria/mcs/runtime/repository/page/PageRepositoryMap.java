/*
 * A Map that forwards every operation to an inner HashMap with an initial capacity of 30, logging
 * puts and gets at debug level. Strategy, maximum element count and timeout are only stored and
 * returned; no map operation in this class reads them. As a result, entries are never evicted or
 * expired, and the map holds everything until clear or remove is called.
 */
package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PageRepositoryMap implements Map {

    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";
    
    static final String STRATEGY_NAME    = "strategy";
    static final String MAXELEMENTS_NAME = "max-elements";
    static final String TIMEOUT_NAME     = "timeout";
    
    private static LogDispatcher logger = 
        new LogDispatcher("com.ixlaria.mcs.runtime.repository.imd.IMDRepositoryMap");

    public static final String LEAST_USED = "leastUsed";
    
    /**
     * This is only the initial capacity; the HashMap still grows past 30 entries.
     */
    protected static final int DEFAULT_INITIAL_REPOSITORY_SIZE = 30;
    
    /** The current strategy for cache maintenance **/
    protected String strategy;
    /** The maximum number of elements in the cache */
    protected int maxElements;
    /**  The time out in seconds of the inactive elements in the cache */
    protected int timeout;

    // per-page repository map
    protected Map repository = new HashMap(DEFAULT_INITIAL_REPOSITORY_SIZE);
    
   
    public Object put(Object key, Object value) {
        if (logger.isDebugEnabled()) {
            logger.debug("Adding to the map: "+key+" value "+value);
        }
        // Returns the previous value for the key, or null if there was none.
        return repository.put(key,value);
    }
   
    public Object get(Object key) {
        if (logger.isDebugEnabled()) {
            logger.debug("Looking for "+key+" in the map");
        }
        // A null result means either the key is absent or it is mapped to null; containsKey tells
        // the two apart.
        return repository.get(key);
    }
    
    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getStrategy() {
        return this.strategy;
    }

    public void setMaxElements(int maxElements) {
        this.maxElements = maxElements;
    }

    public int getMaxElements() {
        return this.maxElements;
    }

    public void setTimeout(int seconds) {
        this.timeout = seconds;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void clear() {
        this.repository.clear();
    }

    public boolean containsKey(Object key) {
        return this.repository.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return this.repository.containsValue(value);
    }

    /**
     * Returns the inner map's live view, so removals made through it change this map without being
     * logged.
     */
    public Set entrySet() {
        return this.repository.entrySet();
    }

    public boolean isEmpty() {
        return this.repository.isEmpty();
    }

    public Set keySet() {
        return this.repository.keySet();
    }

    /**
     * Goes straight to the inner map, skipping the debug logging that put does.
     */
    public void putAll(Map m) {
        this.repository.putAll(m);
    }

    public Object remove(Object key) {
        return this.repository.remove(key);
    }

    public int size() {
        return this.repository.size();
    }

    public Collection values() {
        return this.repository.values();
    }

}
