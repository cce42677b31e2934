/*
 * Reads and writes the font style of a StyleProperties as a namespaced font-style JDOM element.
 * The font-style keyword mapper is passed up to the base class. On write the set value visits the
 * element builder to fill a fresh element. On read only inherit and keyword parsing are tried, in
 * that order.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.FontStyleKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the fontStyle property.
 */
public class XMLFontStyleAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {

    /**
     * Constructor
     */
    public XMLFontStyleAccessor() {
        super(FontStyleKeywordMapper.getSingleton());
    }
    
    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getFontStyle();
        Element element = null;

        if (value != null) {
            element = new Element("font-style", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        // Null when getFontStyle returned null; no element is created in that case.
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // Inherit takes precedence over keyword because it is evaluated first and the || chain
        // stops at a non-null result.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null)) {
            // do nothing.
        }

        // Both parsers failed; the exception carries the element and prevents setFontStyle from
        // receiving null.
        if (value == null) {
            throw new RepositoryException("Invalid fontStyle" + 
                " attributes " + propertyElement);
        } else {
            properties.setFontStyle(value);
        }   
    }
}
