/*
 * Converts the "right" style property between StyleProperties and a JDOM element in the theme
 * namespace. Writing creates the element only when a value is set, and the inherited element
 * builder fills it by visiting that value. Reading tries inherit, keyword, length and percentage
 * forms, keeps the first that matches, and rejects the element if none do.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.PositionEdgeKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Reads and writes the right property as a "right" element.
 */
public class XMLRightAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLRightAccessor() {
        super(PositionEdgeKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getRight();
        Element rightElement = null;
        // An unset property yields null, so no element is written for it.
        if (value != null) {
            rightElement = new Element("right",
                                    XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, rightElement);
        }
        return rightElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        StyleValue value = null;

        // The || short-circuits at the first non-null result, so an element that fits more than
        // one form takes the earliest.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element)) ||

            null != (value = makeLength(element)) ||

            null != (value = makePercentage(element))) {

            // do nothing all done in conditions

        }

        // Failing here keeps a malformed element from silently leaving the property unset.
        if (value == null) {
            throw new RepositoryException("Invalid right attributes " + element);
        }

        properties.setRight(value);
    }
}
