/*
 * Writes the background-color style property as a "background-color" element and reads it back,
 * using the element builder and make methods of XMLAbstractPropertyAccessor. A stored value is
 * inherit, a color, or a keyword of the background color mapper.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BackgroundColorKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Handles getting and setting of the background-color property.
 */
public class XMLBackgroundColorAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    /**
     * Construct an <code>XMLBackgroundColorAccessor</code>.
     */
    public XMLBackgroundColorAccessor() {
        // The mapper is handed both to the element builder and to makeKeyword, so keywords are
        // written and read through the same table.
        super(BackgroundColorKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getBackgroundColor();
        Element element = null;

        // A null background color means the property is unset.
        if (value != null) {
            element = new Element("background-color",
                                  XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }

        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties,
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // The || short-circuits, so the first reader that returns non-null wins, in the order
        // inherit, color, keyword. For an element with an unknown color name, makeColor returns
        // null and the check falls through to keywords.
        if (((value = makeInherit(propertyElement)) != null) ||
            ((value = makeColor(propertyElement)) != null) ||
            ((value = makeKeyword(propertyElement)) != null)) {
            // do nothing.
        }

        // If none of the three readers matched, the element's own text is put in the message.
        if (value == null) {
            throw new RepositoryException("Invalid backgroundColor" +
                " attributes " + propertyElement);
        } else {
            properties.setBackgroundColor(value);
        }
    }
}
