/*
 * Converts the border top width of a StyleProperties to and from a namespaced border-top-width
 * JDOM element. writePropertyElement reads the property and lets the StyleValue visit the
 * inherited element builder to fill the new element. readPropertyElement tries the inherit,
 * keyword and length parsers in turn and stores the first result. The base class is built with the
 * border-width keyword mapper.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BorderWidthUnitsKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the border top width property.
 */
public class XMLBorderTopWidthAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
        
    /**
     * Constructor
     */
    public XMLBorderTopWidthAccessor() {
        super(BorderWidthUnitsKeywordMapper.getSingleton());
    }
        
    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getBorderTopWidth();
        Element element = null;

        if (value != null) {
            element = new Element("border-top-width", 
                                     XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        // Null when the property is unset, so a caller gets no element rather than an empty one.
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // The if body is empty because the condition only assigns value; short-circuiting stops at
        // the first non-null parser result, so inherit wins over keyword and keyword wins over
        // length.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null) ||
            ((value = makeLength(propertyElement)) != null)) {
            // do nothing.
        }

        // Reached with null only when all three parsers declined; throwing before the setter
        // leaves any border top width already stored untouched.
        if (value == null) {
            throw new RepositoryException("Invalid borderTopWidth attributes " +
                propertyElement);
        } else {
            properties.setBorderTopWidth(value);
        }   
    }
}
