/*
 * Writes the mcs-line-gap style property as an "mcs-line-gap" element and reads it back as either
 * inherit or a length. The implicit constructor uses the base constructor without a mapper, so the
 * keyword mapper stays null.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the mcs-line-gap property.
 */
public class XMLMarinerLineGapAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarinerLineGap();
        Element element = null;
        if (value != null) {
            element = new Element("mcs-line-gap",
                                  XMLAccessorHelper.NAMESPACE);
            // The builder writes the attributes of the value's kind, here a length with its units.
            value.visit(elementBuilder, element);
        }
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties,
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;
        // Inherit is tried before length, so an element with both reads as inherit. makeLength
        // parses the number with Double.parseDouble and turns the units attribute into a code
        // through the builder's length mapper.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeLength(propertyElement)) != null)) {
            // do nothing.
        }
        if (value == null) {
            throw new RepositoryException("Invalid marinerLineGap" +
                " attributes " + propertyElement);
        }
        properties.setMarinerLineGap(value);
    }
}
