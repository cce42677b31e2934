/*
 * Serialises the font weight of a StyleProperties as a namespaced font-weight JDOM element and
 * reads it back. The font-weight keyword mapper is given to the base constructor. Writing builds
 * the element only for a set value and lets the value fill it through visit. Reading accepts
 * inherit, then a keyword, with no numeric parser consulted.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.FontWeightKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the fontWeight property.
 */
public class XMLFontWeightAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
        
    /**
     * Constructor
     */
    public XMLFontWeightAccessor() {
        super(FontWeightKeywordMapper.getSingleton());
    }
 
    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getFontWeight();
        Element element = null;

        if (value != null) {
            element = new Element("font-weight", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        // Null indicates that no font weight is set.
        return element;
    }
 
    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // makeKeyword runs only if makeInherit returned null; the chain stops at the first
        // non-null value.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null)) {
            // do nothing.
        }
        
        // Neither form matched, so the element is reported and setFontWeight is never reached.
        if (value == null) {
            throw new RepositoryException("Invalid fontWeight" + 
                                          " attributes " + propertyElement);
        } else {
            properties.setFontWeight(value);
        }
    }
}
