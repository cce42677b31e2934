/*
 * Maps the columns property to and from an mcs-columns element. On write, the stored value visits
 * the element builder to fill a new element, and null is returned when the property is unset. On
 * read, an inherit marker wins; otherwise the element must parse as an integer, and any other
 * content raises a RepositoryException.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * JDOM based accessor for the marinerColumns theme.
 */
public class XMLMarinerColumnsAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    /**
     * Write the mariner columns to an XML element.
     * @param properties
     * @return JDOM element for the mariner columns
     */
    public Element writePropertyElement(StyleProperties properties) {

        StyleValue value = properties.getMarinerColumns();
        Element element = null;
        // Null means no column count is set, so no element is built.
        if (value != null) {
            element = new Element("mcs-columns",
                                  XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
        }
        return element;
    }

    public void readPropertyElement(StyleProperties properties,
                                    Element element)
            throws RepositoryException {
        StyleValue value = null;
        // Integer is the only non-inherit form; a percentage or length here yields null.
        if ((value = makeInherit(element)) == null) {
            value = makeInteger(element);
        }
        // Throwing before the setter keeps the previous column count when the element is invalid.
        if (value == null) {
            throw new RepositoryException("Invalid marinerColumns" +
                    " attributes " + element);
        }
        properties.setMarinerColumns(value);
    }
}
