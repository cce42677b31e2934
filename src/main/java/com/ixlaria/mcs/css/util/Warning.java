package com.ixlaria.mcs.css.util;

/**
 * A warning about a style sheet: what (the key, for example
 * "no-generic-family") about which value, and where.
 */
public class Warning {

    private final String key;

    private final String value;

    private final String sourceFile;

    private final int line;

    public Warning(String key, String value, String sourceFile, int line) {
        this.key = key;
        this.value = value;
        this.sourceFile = sourceFile;
        this.line = line;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    // javadoc inherited
    public String toString() {
        return sourceFile + ":" + line + ": " + key + " " + value;
    }
}
