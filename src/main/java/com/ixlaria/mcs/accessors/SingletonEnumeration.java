package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.utilities.SingletonList;

/**
 * A repository enumeration of one element.
 */
public class SingletonEnumeration extends CollectionRepositoryEnumeration {

    public SingletonEnumeration(Object element) {
        super(new SingletonList(element));
    }
}
