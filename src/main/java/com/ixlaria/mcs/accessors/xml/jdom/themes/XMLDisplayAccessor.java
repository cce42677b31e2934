/*
 * Serialises the display property of a StyleProperties as a namespaced display JDOM element and
 * parses it back. The display keyword mapper is handed to the base constructor. Writing delegates
 * the element's content to the value's visit with the shared element builder. Reading accepts only
 * inherit or keyword values, in that order.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.DisplayKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the display property.
 */
public class XMLDisplayAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
    
    /**
     * Constructor
     */
    public XMLDisplayAccessor() {
        super(DisplayKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getDisplay();
        Element element = null;

        if (value != null) {
            element = new Element("display", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }
        // When getDisplay returns null no element is built and null is returned.
        return element;
    }

    // Javadoc inherited from base class.
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;
        
        // Assignment inside the condition does the parsing; the empty block exists only so the
        // short-circuit chain can stop at the first success.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null)) {
            // do nothing.
        }

        // Neither parser produced a value, so the element is reported and the current display
        // setting stays as it was.
        if (value == null) {
            throw new RepositoryException("Invalid display" + 
                                          " attributes " + 
                                           propertyElement);
        } else {
            properties.setDisplay(value);
        }   
    }
}
