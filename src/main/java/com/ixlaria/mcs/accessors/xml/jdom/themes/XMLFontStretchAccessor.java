/*
 * Handles font stretch for a StyleProperties as a namespaced font-stretch JDOM element. The
 * font-stretch keyword mapper is supplied to the base constructor. Writing creates the element
 * only for a non-null value and lets the value populate it through visit. Reading accepts inherit,
 * then a keyword, and throws otherwise.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.FontStretchKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the fontStretch property.
 */
public class XMLFontStretchAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {
        
    /**
     * Constructor
     */
    public XMLFontStretchAccessor() {
        super(FontStretchKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getFontStretch();
        Element element = null;

        if (value != null) {
            element = new Element("font-stretch", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }
        // A null return means font stretch is unset.
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // The empty block relies on short-circuit evaluation: makeKeyword is skipped once
        // makeInherit returns a value.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null)) {
            // do nothing.
        }
        
        // Raised before setFontStretch, so an unparseable element never replaces an existing
        // value.
        if (value == null) {
            throw new RepositoryException("Invalid fontStretch" + 
                " attributes " + propertyElement);
        } else {
            properties.setFontStretch(value);
        }
    }
}
