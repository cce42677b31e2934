/*
 * Holds one fixed element, possibly null; AbstractList builds iteration, equals and hashCode on
 * get and size, and throws UnsupportedOperationException from add, set and remove(int).
 */
package com.ixlaria.mcs.utilities;

import java.util.AbstractList;

/**
 * An unmodifiable list of one element.
 */
public class SingletonList extends AbstractList {

    private final Object element;

    public SingletonList(Object element) {
        this.element = element;
    }

    public Object get(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return element;
    }

    public int size() {
        return 1;
    }
}
