package com.ixlaria.mcs.accessors.xml.jdom.themes;

/**
 * The names of the two child elements of a property element that holds a
 * pair of values.
 */
public final class XMLPairElements {

    public static final XMLPairElements FIRST = new XMLPairElements("first");

    public static final XMLPairElements SECOND =
            new XMLPairElements("second");

    /**
     * The name of the element.
     */
    private final String name;

    private XMLPairElements(String name) {
        this.name = name;
    }

    /**
     * Returns the name of the element.
     */
    public String toString() {
        return name;
    }
}
