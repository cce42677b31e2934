/*
 * Reads and writes the clear property of a StyleProperties as a namespaced clear JDOM element,
 * with the clear keyword mapper passed to the base constructor. On write the set value visits the
 * element builder to populate a new element. On read only the inherit and keyword parsers are
 * consulted, with no length, percentage or string parser.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.ClearKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the clear property.
 */
public class XMLClearAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
        
    /**
     * Constructor
     */
    public XMLClearAccessor() {
        super(ClearKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getClear();
        Element element = null;

        if (value != null) {
            element = new Element("clear", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        // A null return signals that clear is unset.
        return element;

    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // Inherit is checked before keyword; the empty body is enough because the assignments
        // inside the condition do the work.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null)) {
            // do nothing.
        }

        // Throwing before setClear keeps a previously stored clear value when the element cannot
        // be parsed.
        if (value == null) {
            throw new RepositoryException("Invalid clear attributes " +
                propertyElement);
        } else {
            properties.setClear(value);
        }
    }
}
