/*
 * Handles the float property of a StyleProperties as a namespaced float JDOM element, with the
 * float keyword mapper given to the base constructor. Write produces an element only for a set
 * value and lets that value fill it through visit. Read accepts inherit or a keyword and rejects
 * anything else with a RepositoryException.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.FloatKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the float property.
 */
public class XMLFloatAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {   
        
    /**
     * Constructor.
     */
    public XMLFloatAccessor() {
        super(FloatKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getFloat();
        Element element = null;

        if (value != null) {
            element = new Element("float", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        // A null result means the float property was not set.
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // makeKeyword is only attempted after makeInherit returns null; the if body is empty by
        // design of the chain.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null)) {
            // do nothing.
        }

        // Raised before setFloat, so a bad element never overwrites an existing float value.
        if (value == null) {
            throw new RepositoryException("Invalid float" + 
                " attributes " + propertyElement);
        } else {
            properties.setFloat(value);
        }
    }
}
