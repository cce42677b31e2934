/*
 * Exposes a structured map as a java.util.ResourceBundle, answering lookups from the map and
 * letting the standard bundle lookup fall back to a parent set through setParent.
 */
package com.ixlaria.mcs.bundles;

import com.ixlaria.mcs.utilities.StructuredMap;

import java.util.Collections;
import java.util.Enumeration;

/**
 * A java resource bundle over a structured map; keys it lacks are looked
 * up in its parent.
 */
public class StructuredEnhancedBundle extends java.util.ResourceBundle {

    private StructuredMap map;

    public StructuredEnhancedBundle(StructuredMap map) {
        this.map = map;
    }

    public StructuredMap getMap() {
        return map;
    }

    /**
     * Widens the protected inherited method to public, so a parent can be chained after
     * construction.
     */
    public void setParent(java.util.ResourceBundle parent) {
        super.setParent(parent);
    }

    /**
     * A null result makes getObject try the parent bundle.
     */
    protected Object handleGetObject(String key) {
        return map.get(key);
    }

    /**
     * Lists only the map's own keys, not keys reachable through the parent.
     */
    public Enumeration getKeys() {
        return Collections.enumeration(map.keySet());
    }

    /**
     * Equality and hash depend on the map alone, so bundles with equal maps but different parents
     * are equal.
     */
    public boolean equals(Object object) {
        return object instanceof StructuredEnhancedBundle
                && map.equals(((StructuredEnhancedBundle) object).map);
    }

    public int hashCode() {
        return map.hashCode();
    }

    public String toString() {
        return String.valueOf(map);
    }
}
