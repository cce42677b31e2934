package com.ixlaria.mcs.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * A structured map kept in a hash map.
 */
public class StructuredHashMap extends HashMap implements StructuredMap {

    public Map simpleMap() {
        return this;
    }

    public StructuredMap createStructuredMap() {
        return new StructuredHashMap();
    }
}
