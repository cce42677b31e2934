/*
 * Moves the content property of a StyleProperties to and from a namespaced content JDOM element,
 * with the content keyword mapper passed to the base constructor. writePropertyElement creates the
 * element only for a non-null value and fills it through the value's visit with the element
 * builder. readPropertyElement takes the first non-null result of the inherit, keyword and string
 * parsers and stores it with setContent.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.ContentKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the content property.
 */
public class XMLContentAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
        
    /**
     * Constructor
     */
    public XMLContentAccessor() {
        super(ContentKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getContent();
        Element element = null;

        if (value != null) {
            element = new Element("content", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        // Null means content is unset; callers must expect it.
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // The order is inherit, keyword, then string; a string is tried only when both earlier
        // parsers returned null, so an element both could read becomes a keyword.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null) ||
            ((value = makeString(propertyElement)) != null)) {
            // do nothing.
        }

        // Throwing here means setContent is never called with null.
        if (value == null) {
            throw new RepositoryException("Invalid content" + 
                " attributes " + propertyElement);
        } else {
            properties.setContent(value);
        }
    }
}
