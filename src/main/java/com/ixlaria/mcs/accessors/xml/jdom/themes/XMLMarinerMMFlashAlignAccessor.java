/*
 * Converts the mcs-mmflash-align style value between StyleProperties and a namespaced
 * mcs-mmflash-align element. Writing visits the stored value onto a fresh element with the base
 * class's builder. Reading accepts inherit or a keyword and rejects anything else with a
 * RepositoryException.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMMFlashAlignKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the mcs-mmflash-align property.
 */
public class XMLMarinerMMFlashAlignAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLMarinerMMFlashAlignAccessor() {
        // Supplies the base class with the mapper singleton for this property's alignment
        // keywords.
        super(MarinerMMFlashAlignKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarinerMMFlashAlign();
        Element element = null;
        // Without a stored value nothing is written, and callers receive null.
        if (value != null) {
            element = new Element("mcs-mmflash-align",
                                  XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties,
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;
        // The || chain stops at the first non-null result, so an inherit element is never read as
        // a keyword.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null)) {
            // do nothing.
        }
        // Both readers returned null, so the element is invalid for this property.
        if (value == null) {
            throw new RepositoryException("Invalid marinerMMFlashAlign" +
                " attributes " + propertyElement);
        }
        properties.setMarinerMMFlashAlign(value);
    }
}
