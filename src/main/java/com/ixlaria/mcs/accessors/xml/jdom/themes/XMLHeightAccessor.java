/*
 * Converts the height property of a StyleProperties to and from a namespaced height JDOM element,
 * using the height keyword mapper passed to the base constructor. Writing delegates the element's
 * content to the value's visit with the element builder. Reading accepts the first non-null result
 * of the inherit, keyword, length and percentage parsers, and rejects the element otherwise.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.HeightKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the height property.
 */
public class XMLHeightAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
    
    /**
     * Constructor
     */
    public XMLHeightAccessor() {
        super(HeightKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getHeight();
        Element element = null;

        if (value != null) {
            element = new Element("height", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        // Returns null rather than an empty element when getHeight yields null.
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // Parser order fixes precedence: inherit, keyword, length, then percentage, each tried
        // only after all earlier ones returned null.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null) ||
            ((value = makeLength(propertyElement)) != null) ||
            ((value = makePercentage(propertyElement)) != null)) {
            // do nothing.
        }

        // All four parsers declined; throwing before setHeight keeps any height already stored.
        if (value == null) {
            throw new RepositoryException("Invalid height" + 
                " attributes " + propertyElement);
        } else {
            properties.setHeight(value);
        }
    }
}
