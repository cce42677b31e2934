/*
 * Adapts a collection's iterator to a repository enumeration; close does nothing because no
 * resource is held.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.repository.RepositoryEnumeration;

import java.util.Collection;
import java.util.Iterator;

/**
 * A repository enumeration over the elements of a collection.
 */
public class CollectionRepositoryEnumeration implements RepositoryEnumeration {

    /**
     * Taken once at construction, so the elements can be passed over only one time.
     */
    private final Iterator iterator;

    public CollectionRepositoryEnumeration(Collection collection) {
        iterator = collection.iterator();
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object next() {
        return iterator.next();
    }

    public void close() {
    }
}
