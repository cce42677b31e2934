/*
 * Converts the font size of a StyleProperties to and from a namespaced font-size JDOM element,
 * with the font-size keyword mapper passed to the base constructor. writePropertyElement builds
 * the element only for a set value and lets the value fill it through visit with the element
 * builder. readPropertyElement accepts the first non-null result from the inherit, keyword, length
 * and percentage parsers.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.FontSizeKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the fontSize property.
 */
public class XMLFontSizeAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
       
    /**
     * Constructor
     */
    public XMLFontSizeAccessor() {
        super(FontSizeKeywordMapper.getSingleton());
    }


    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getFontSize();
        Element element = null;

        if (value != null) {
            element = new Element("font-size", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        // Null indicates that no font size is set.
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // Four parsers are tried in order and the chain stops at the first success; an element
        // that a later parser could also read never reaches it.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null) ||
            ((value = makeLength(propertyElement)) != null) ||
            ((value = makePercentage(propertyElement)) != null)) {
            // do nothing.
        }

        // Only when all four parsers fail; throwing before setFontSize keeps the previous size.
        if (value == null) {
            throw new RepositoryException("Invalid fontSize" + 
                " attributes " + propertyElement);
        } else {
            properties.setFontSize(value);
        }
    }
}
