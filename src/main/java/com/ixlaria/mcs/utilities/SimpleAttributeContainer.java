/*
 * Stores values under names in a TreeMap, so attributeNames gives the names in ascending String
 * order, and equals and hashCode depend only on the name-value pairs, not on when they were set.
 */
package com.ixlaria.mcs.utilities;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A holder of named attribute values.
 */
public class SimpleAttributeContainer {

    private final Map attributes = new TreeMap();

    public void setAttribute(String name, Object value) {
        // Setting a name again replaces its value; a null name throws NullPointerException, as
        // TreeMap's natural ordering cannot compare it.
        attributes.put(name, value);
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * The names of the attributes, in order.
     */
    public Iterator attributeNames() {
        return attributes.keySet().iterator();
    }

    public boolean equals(Object object) {
        return object instanceof SimpleAttributeContainer
                && attributes.equals(((SimpleAttributeContainer) object).attributes);
    }

    public int hashCode() {
        return attributes.hashCode();
    }

    public String toString() {
        return String.valueOf(attributes);
    }
}
