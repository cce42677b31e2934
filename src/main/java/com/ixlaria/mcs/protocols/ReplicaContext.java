package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.layouts.FormatInstanceReference;
import com.ixlaria.mcs.utilities.ClassPool;

/**
 * Pooled context for a replica format, grouped in the pool under its own key.
 */
public class ReplicaContext extends FormatContext {
    private static final String mark =
      "(c) Example Corp 2001. All Rights Reserved.";
    /**
     * The pool key that uniquely identifies this class within the pool.
     */
    public static final ClassPool.Key poolKey =
            registerPoolClass(ReplicaContext.class);


    /**
     * Return the pool key used to group poolable instances. The key uniquely
     * identifies the class of the subclass.
     *
     * @return The key that uniquely defines the group that this belongs to.
     */
    public ClassPool.Key getPoolKey() {
        return poolKey;
    }

    protected boolean isEmptyImpl(FormatInstanceReference fir) {
        // A replica is never reported empty, whatever instance reference is passed.
        return false;
    }

}
