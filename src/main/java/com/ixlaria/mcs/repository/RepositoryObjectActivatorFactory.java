package com.ixlaria.mcs.repository;

import java.util.Collection;
import java.util.List;

/**
 * Gives the activators that prepare retrieved objects of a class for use.
 * No activators are configured, so every list is null and activation does
 * nothing.
 */
public class RepositoryObjectActivatorFactory {

    private static final RepositoryObjectActivatorFactory instance =
            new RepositoryObjectActivatorFactory();

    public static RepositoryObjectActivatorFactory getInstance() {
        return instance;
    }

    /**
     * The activators of a class: none.
     */
    public List getActivators(Class objectClass) {
        return null;
    }

    /**
     * Activate an object, or each object of a collection, with the
     * activators given.
     */
    public static void activate(List activators, Object object,
                                RepositoryConnection connection) {
        // The lists given out are always null: there is nothing to run.
    }

    public static void activate(List activators, Collection objects,
                                RepositoryConnection connection) {
        activate(activators, (Object) objects, connection);
    }
}
