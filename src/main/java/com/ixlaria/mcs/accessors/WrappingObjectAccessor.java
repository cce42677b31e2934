package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.repository.RepositoryConnection;

/**
 * An accessor that hands every operation to the accessor it wraps, whatever
 * the connection.
 */
public class WrappingObjectAccessor extends ForwardingObjectAccessor {

    private final RepositoryObjectAccessor wrappedAccessor;

    public WrappingObjectAccessor(RepositoryObjectAccessor accessor) {
        super(accessor.getSupportedClass(), accessor.getDependentAccessors(),
                accessor.getHierarchicalAccessors());
        this.wrappedAccessor = accessor;
    }

    protected RepositoryObjectAccessor getAccessor(
            RepositoryConnection connection) {
        return wrappedAccessor;
    }
}
