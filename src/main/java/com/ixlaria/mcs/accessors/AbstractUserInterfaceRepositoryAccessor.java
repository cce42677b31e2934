package com.ixlaria.mcs.accessors;

/**
 * Base of the accessors of user interface objects.
 */
public abstract class AbstractUserInterfaceRepositoryAccessor
        implements UserInterfaceRepositoryAccessor {
}
