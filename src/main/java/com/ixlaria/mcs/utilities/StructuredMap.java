package com.ixlaria.mcs.utilities;

import java.util.Map;

/**
 * A map whose values may themselves be structured maps, making a tree of
 * named values.
 */
public interface StructuredMap extends Map {

    /**
     * This map as a plain map of its own level.
     */
    public Map simpleMap();

    /**
     * A new, empty map of the same kind, for a nested level.
     */
    public StructuredMap createStructuredMap();
}
