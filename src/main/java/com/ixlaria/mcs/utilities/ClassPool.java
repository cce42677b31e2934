package com.ixlaria.mcs.utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pools instances of classes so that objects needed for every page, such as
 * output buffers, are reused instead of created each time. Each pooled class
 * is reached through its {@link Key}; the class needs a public no-argument
 * constructor.
 */
public class ClassPool {

    /**
     * Identifies one pooled class.
     */
    public static class Key {

        private final Class poolClass;

        public Key(Class poolClass) {
            this.poolClass = poolClass;
        }

        public Class getPoolClass() {
            return poolClass;
        }
    }

    /**
     * The free objects of each key.
     */
    private final Map freeObjects = new HashMap();

    /**
     * Returns a free object of the key's class, or a new one when none is free.
     */
    public synchronized Object allocate(Key key) {
        List free = (List) freeObjects.get(key);
        if (free != null && !free.isEmpty()) {
            return free.remove(free.size() - 1);
        }
        try {
            return key.getPoolClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create a "
                    + key.getPoolClass().getName() + ": " + e);
        }
    }

    /**
     * Hands an object back for reuse. The caller must not use it any more.
     */
    public synchronized void free(Key key, Object object) {
        List free = (List) freeObjects.get(key);
        if (free == null) {
            free = new ArrayList();
            freeObjects.put(key, free);
        }
        free.add(object);
    }
}
