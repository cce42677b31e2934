package com.ixlaria.mcs.layouts;

import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A layout policy: the device layouts of a name, one per device.
 */
public class Layout extends AbstractCacheableRepositoryObject {

    /**
     * The factory that builds layouts, null for the default one.
     */
    private static LayoutFactory factory;

    public Layout() {
    }

    public Layout(String name) {
        super(name);
    }

    public Layout(LayoutIdentity identity) {
        super(identity);
    }

    public static LayoutFactory getFactory() {
        return factory;
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new LayoutIdentity(getProject(), getName());
    }
}
