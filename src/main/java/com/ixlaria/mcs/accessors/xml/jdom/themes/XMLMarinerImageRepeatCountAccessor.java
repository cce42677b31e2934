/*
 * Writes the mcs-image-repeat-count style property as an "mcs-image-repeat-count" element and
 * reads it back as either inherit or an integer. The implicit constructor uses the base
 * constructor without a mapper, so the keyword mapper stays null.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the mcs-image-repeat-count property.
 */
public class XMLMarinerImageRepeatCountAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarinerImageRepeatCount();
        Element element = null;
        if (value != null) {
            element = new Element("mcs-image-repeat-count",
                                  XMLAccessorHelper.NAMESPACE);
            // The builder writes the attributes of the value's kind, here an integer.
            value.visit(elementBuilder, element);
        }
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties,
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;
        // Inherit is tried before integer, so an element with both reads as inherit. The integer
        // is parsed with Integer.parseInt, so "2.5" or an empty value throws NumberFormatException
        // instead of a RepositoryException.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeInteger(propertyElement)) != null)) {
            // do nothing.
        }
        if (value == null) {
            throw new RepositoryException("Invalid marinerImageRepeatCount" +
                " attributes " + propertyElement);
        }
        properties.setMarinerImageRepeatCount(value);
    }
}
