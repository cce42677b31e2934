/*
 * Translates the color property between StyleProperties and a namespaced color JDOM element. The
 * class declares no constructor, so the base class's no-argument constructor runs and no keyword
 * mapper is supplied. Reading tries only makeInherit and then makeColor.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the color property.
 */
public class XMLColorAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {   

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getColor();
        Element element = null;

        if (value != null) {
            element = new Element("color", XMLAccessorHelper.NAMESPACE);
            // The element's content comes from the value's visit call, so this method needs no
            // per-type handling.
            value.visit(elementBuilder, element);
        }

        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // makeColor runs only when makeInherit returned null, because || short-circuits.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeColor(propertyElement)) != null)) {
            // do nothing.
        }

        // With neither parser succeeding the element is rejected whole and the stored color is not
        // changed.
        if (value == null) {
            throw new RepositoryException("Invalid color" + 
                " attributes " + propertyElement);
        } else {
            properties.setColor(value);
        }
    }
}
