/*
 * Maps the bottom property of a StyleProperties onto a namespaced bottom JDOM element and back.
 * Writing builds the element only when the property is set and hands the content to the value's
 * visit with the base class's element builder. Reading accepts the first non-null result of the
 * inherit, keyword, length and percentage parsers. The base constructor receives the position-edge
 * keyword mapper.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.PositionEdgeKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the bottom property.
 */
public class XMLBottomAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
    
    /**
     * Constructor
     */
    public XMLBottomAccessor() {
        super(PositionEdgeKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getBottom();
        Element element = null;

        if (value != null) {
            element = new Element("bottom", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }
        // Returns null, not an empty element, when getBottom yields null.
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // Parsers run in a fixed order and the || chain stops at the first non-null result, so an
        // element that both makeLength and makePercentage could accept is stored as a length.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null) ||
            ((value = makeLength(propertyElement)) != null) ||
            ((value = makePercentage(propertyElement)) != null)) {
                // do nothing.
        }

        // All four parsers returned null here; the exception is thrown before setBottom, so the
        // existing bottom value is kept.
        if (value == null) {
            throw new RepositoryException("Invalid bottom" +
                " attributes " + propertyElement);
        } else {
            properties.setBottom(value);
        }
    }
}
