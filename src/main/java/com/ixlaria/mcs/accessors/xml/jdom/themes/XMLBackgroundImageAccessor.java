/*
 * Writes the background-image style property as a "background-image" element and reads it back. A
 * stored value is inherit, a URI, a component URI, or a keyword of the background image mapper.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BackgroundImageKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Reads and writes background-image as a "background-image" element.
 */
public class XMLBackgroundImageAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLBackgroundImageAccessor() {
        super(BackgroundImageKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getBackgroundImage();
        Element backgroundImage = null;
        // Null means the property is unset and no element is produced.
        if (value != null) {
            backgroundImage = new Element("background-image",
                                          XMLAccessorHelper.NAMESPACE);
            // The builder writes the attributes for the value's kind onto the new element, and
            // these are the attributes the make methods look for.
            value.visit(elementBuilder, backgroundImage);
        }
        return backgroundImage;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        StyleValue value = null;

        // Readers are tried in order and the first non-null result is kept, so an element with
        // both a uri and a component URI attribute reads as a plain URI.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeURI(element)) ||

            null != (value = makeComponentURI(element)) ||

            null != (value = makeKeyword(element))) {

            // do nothing all done in conditions

        }

        // Any other set of attributes, such as a lone color, matches none of the four readers and
        // is rejected.
        if (value == null) {
            throw new RepositoryException("Invalid backgroundImage attributes " +
                    element);
        }

        properties.setBackgroundImage(value);
    }
}
