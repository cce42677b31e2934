package com.ixlaria.mcs.accessors.xml.jdom;

import org.jdom.Element;

/**
 * Compares a string key with one attribute of an element; a missing
 * attribute counts as the empty string.
 */
public class StringAttributeComparator extends AbstractElementComparator {

    private final String attributeName;

    public StringAttributeComparator(String attributeName) {
        this.attributeName = attributeName;
    }

    public int compare(Element element, Object object) {
        String value = element.getAttributeValue(attributeName);
        // The key comes first, so that a scan stops at the first element
        // the key sorts before.
        return ((String) object).compareTo(value == null ? "" : value);
    }
}
