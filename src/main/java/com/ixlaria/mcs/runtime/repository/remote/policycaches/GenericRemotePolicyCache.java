package com.ixlaria.mcs.runtime.repository.remote.policycaches;

import java.util.AbstractMap;

/**
 * A cache of remote policies, set up by its cache attributes.
 */
public abstract class GenericRemotePolicyCache extends AbstractMap {

    protected RemoteCacheAttributes attributes;

    protected GenericRemotePolicyCache(RemoteCacheAttributes attributes) {
        this.attributes = attributes;
    }

    public RemoteCacheAttributes getCacheAttributes() {
        return attributes;
    }

    public String getCacheName() {
        return getClass().getName();
    }
}
