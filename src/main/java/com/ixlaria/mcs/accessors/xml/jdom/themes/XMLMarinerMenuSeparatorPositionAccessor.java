/*
 * Converts the menu separator position property between StyleProperties and a namespaced
 * mcs-menu-separator-position element. The writer asks the property for its value and, if one
 * exists, lets that value populate the element. The reader recognises an inherit value first, then
 * a keyword, and stores the first match.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMenuSeparatorPositionKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/** 
 * An accessor for the marinerMenuSeparatorPosition attribute of the mcs-properties
 * element.
 */
public class XMLMarinerMenuSeparatorPositionAccessor extends
        XMLAbstractPropertyAccessor implements XMLPropertyConstants {
    public XMLMarinerMenuSeparatorPositionAccessor() {
        // Passes the singleton separator position keyword mapper up to the superclass.
        super(MarinerMenuSeparatorPositionKeywordMapper.getSingleton());
    }

    // javadoc inherited
    public Element writePropertyElement(StyleProperties styleProperties) {
        StyleValue property = styleProperties.getMarinerMenuSeparatorPosition();

        // Left null for an unset property; callers receive null rather than an element.
        Element result = null;
        if (property != null) {
            result = new Element("mcs-menu-separator-position",
                                 XMLAccessorHelper.NAMESPACE);
            property.visit(elementBuilder, result);
        }
        return result;
    }

    // javadoc inherited
    public void readPropertyElement(StyleProperties styleProperties,
            Element element)
            throws RepositoryException {

        StyleValue value = null;
        // The empty body is intentional. Each assignment in the condition is attempted left to
        // right, and evaluation stops once a maker returns non-null.
        if ((value = makeInherit(element)) != null ||
                (value = makeKeyword(element)) != null
                /* N.B. Add custom implementations here if necessary */) {
            // The value is already set.
        }

        // Failing both inherit and keyword parsing leaves value null. The element is then reported
        // as invalid instead of being stored.
        if (value != null) {
            styleProperties.setMarinerMenuSeparatorPosition(value);
        } else {
            throw new RepositoryException("Invalid " +
                "marinerMenuSeparatorPosition" + " attributes " + element);
        }
    }
}
