package com.ixlaria.mcs.css.version;

/**
 * A version of CSS that a protocol supports, and so the version a style
 * sheet is rendered in for it.
 */
public class CSSVersion {

    /**
     * The name of the version, such as "css2".
     */
    private final String name;

    public CSSVersion(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
