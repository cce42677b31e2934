/*
 * Translates font variant between a StyleProperties and a namespaced font-variant JDOM element,
 * with the font-variant keyword mapper handed to the base constructor. writePropertyElement fills
 * the element through the value's visit with the element builder, and returns nothing when the
 * value is absent. readPropertyElement keeps the first non-null result of makeInherit and
 * makeKeyword.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.FontVariantKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the fontVariant property.
 */
public class XMLFontVariantAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
        
    /**
     * Constructor
     */
    public XMLFontVariantAccessor() {
        super(FontVariantKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getFontVariant();
        Element element = null;

        if (value != null) {
            element = new Element("font-variant", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        // Returns null for an unset font variant, so callers must skip it.
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // Only two forms are recognised; the assignments in the condition do the parsing and the
        // body is intentionally empty.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null)) {
            // do nothing.
        }

        // Thrown before the setter, leaving the existing font variant intact on bad input.
        if (value == null) {
           throw new RepositoryException("Invalid fontVariant" + 
                " attributes " + propertyElement);
        } else {
            properties.setFontVariant(value);
        } 
    }
}
