package com.ixlaria.mcs.utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A map that keeps its keys in the order they were last put.
 */
public class SequencedHashMap extends LinkedHashMap {

    public SequencedHashMap(int initialCapacity) {
        super(Math.max(initialCapacity, 1));
    }

    /**
     * Put a value; its key becomes the last one.
     */
    public Object put(Object key, Object value) {
        Object old = remove(key);
        super.put(key, value);
        return old;
    }

    /**
     * The key put longest ago, or null.
     */
    public Object getFirstKey() {
        Iterator i = keySet().iterator();
        return i.hasNext() ? i.next() : null;
    }

    /**
     * The keys whose text starts with the text of a prefix, in order.
     */
    public ArrayList getKeys(Object prefix) {
        ArrayList keys = new ArrayList();
        for (Iterator i = keySet().iterator(); i.hasNext();) {
            Object key = i.next();
            if (key != null && key.toString().startsWith(prefix.toString())) {
                keys.add(key);
            }
        }
        return keys;
    }
}
