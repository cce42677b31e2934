package com.ixlaria.mcs.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * A holder of named attribute values.
 */
public class SimpleAttributeContainer {

    private final Map attributes = new HashMap();

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }
}
