package com.ixlaria.mcs.accessors.xml.jdom.themes;

/**
 * The names of the attributes of an item element of a property element
 * that holds a list of values.
 */
public final class XMLItemAttributes {

    public static final XMLItemAttributes KEYWORD =
            new XMLItemAttributes(XMLPropertyConstants.KEYWORD_ATTRIBUTE);

    public static final XMLItemAttributes STRING =
            new XMLItemAttributes(XMLPropertyConstants.STRING_ATTRIBUTE);

    /**
     * The name of the attribute.
     */
    private final String name;

    private XMLItemAttributes(String name) {
        this.name = name;
    }

    /**
     * Returns the name of the attribute.
     */
    public String toString() {
        return name;
    }
}
