package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Base of the components: a named policy whose assets are chosen per device.
 */
public abstract class AbstractComponent extends AbstractCacheableRepositoryObject {

    public AbstractComponent() {
    }

    public AbstractComponent(String name) {
        super(name);
    }

    protected AbstractComponent(RepositoryObjectIdentity identity) {
        super(identity);
    }
}
