/*
 * Acts as a Map by handing every operation to an internal HashMap that starts with capacity 30,
 * adding debug logging on put and get. It also holds a strategy name, a maximum element count and
 * a timeout in seconds through setters and getters. The map operations in this class do not read
 * these settings.
 */
package com.ixlaria.mcs.runtime.repository.imd;

import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A wrapper around the IMD repository
*/
public class IMDRepositoryMap implements Map {
    private static String mark =
            "(c) Sample Software Co 2001. All Rights Reserved.";

    static final String STRATEGY_NAME = "strategy";
    static final String MAXELEMENTS_NAME = "max-elements";
    static final String TIMEOUT_NAME = "timeout";

    /**
     * Logger for debug output
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.repository.imd.IMDRepositoryMap");

    public static final String LEAST_USED = "leastUsed";

    /** The default initial size for the map */
    protected static final int DEFAULT_INITIAL_REPOSITORY_SIZE = 30;

    /**
     * The strategy setting
     */
     protected String strategy;

    /**
     * The maximum number of elements
     */
     protected int maxElements;

    /**
     * The timeout in seconds
     */
     protected int timeout;

    /** The map holding the entries */
     protected Map  repository =
            new HashMap(DEFAULT_INITIAL_REPOSITORY_SIZE);


    /**
     * Only put and get log. putAll, remove and the other methods go straight to the HashMap.
     * Returns the previous value for the key, or null, and HashMap accepts null keys and values.
     */
    public Object put(Object key,
                      Object value) {
        if (logger.isDebugEnabled()) {
            // The concatenation calls toString on both key and value, so it is kept inside the
            // debug check.
            logger.debug("Adding to the map: " + key + " value " + value);
        }
        return repository.put(key, value);
    }

    public Object get(Object key) {
        if (logger.isDebugEnabled()) {
            logger.debug("Looking for " + key + " in the map");
        }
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

    /**
     * Stores the number as given, with no range check or unit conversion.
     */
    public void setTimeout(int seconds) {
        this.timeout = seconds;
     }
        
     public int getTimeout() {
        return this.timeout;
    }

    public void clear() {
        repository.clear();
    }
    public boolean containsKey(Object key) {
        return repository.containsKey(key);
    }
    public boolean containsValue(Object value) {
        return repository.containsValue(value);
    }
    /**
     * entrySet, keySet and values return the HashMap's own views, so removing through them also
     * changes this map.
     */
    public Set entrySet() {
        return repository.entrySet();
    }
    public boolean isEmpty() {
        return repository.isEmpty();
    }
    public Set keySet() {
        return repository.keySet();
    }
    public void putAll(Map m) {
        repository.putAll(m);
    }
    public Object remove(Object key) {
        return repository.remove(key);
    }
    public int size() {
        return repository.size();
    }
    public Collection values() {
        return repository.values();
    }
}
