package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;

/**
 * This class provides the common functionality for remote accessors.
 */
public abstract class AbstractRemoteAccessor extends AbstractCachingAccessor {

    /**
     * Used to provide identification of this class
     */
    private static String mark = "(c) Example Software Inc 2004. " +
            "All Rights Reserved.";
    }
