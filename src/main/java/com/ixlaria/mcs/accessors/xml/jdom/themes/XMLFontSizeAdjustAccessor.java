/*
 * Moves the font-size-adjust property of a StyleProperties between the object and a namespaced
 * font-size-adjust JDOM element. The font-size-adjust keyword mapper is given to the base
 * constructor. Writing uses the value's visit with the element builder to fill the new element.
 * Reading tries inherit, keyword and number parsers in that order and stores the first value
 * found.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.FontSizeAdjustKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the fontSizeAdjust property.
 */
public class XMLFontSizeAdjustAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
       
    /**
     * Constructor
     */    
    public XMLFontSizeAdjustAccessor() {
        super(FontSizeAdjustKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getFontSizeAdjust();
        Element element = null;

        if (value != null) {
            element = new Element("font-size-adjust", 
                                     XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        // Null is returned when getFontSizeAdjust yields null, so no empty element is emitted.
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // This is the only accessor here that consults makeNumber; it runs only after inherit and
        // keyword both return null.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null) ||
            ((value = makeNumber(propertyElement)) != null)) {
            // do nothing.
        }

        // No parser matched, so the element is rejected and the stored font-size-adjust is left
        // unchanged.
        if (value == null) {
            throw new RepositoryException("Invalid fontSizeAdjust" + 
                " attributes " + propertyElement);
        } else {
            properties.setFontSizeAdjust(value);
        }   
    }
}
