/*
 * Converts the menu orientation style property in both directions between a StyleProperties object
 * and a namespaced mcs-menu-orientation JDOM element. Writing takes the stored value and lets it
 * fill a new element. Reading accepts an inherit value or a keyword and stores whichever is found
 * first.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMenuOrientationKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLMarinerMenuOrientationAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    public XMLMarinerMenuOrientationAccessor() {
        // Hands the superclass the singleton menu orientation keyword mapper, so this accessor has
        // a mapper where one is expected.
        super(MarinerMenuOrientationKeywordMapper.getSingleton());
    }

    // javadoc inherited
    public Element writePropertyElement(StyleProperties styleProperties) {
        StyleValue property = styleProperties.getMarinerMenuOrientation();

        // Stays null when the property is unset, so the caller gets no element instead of an empty
        // one.
        Element result = null;
        if (property != null) {
            result = new Element("mcs-menu-orientation",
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
        // Inherit is tried before keyword, and || stops at the first non-null result. The
        // assignments inside the condition do all the work, which is why the body is empty.
        if ((value = makeInherit(element)) != null ||
                (value = makeKeyword(element)) != null
                /* N.B. Add custom implementations here if necessary */) {
            // The value is already set.
        }

        // Null here means neither maker matched. The element is then rejected with an exception
        // that quotes it, and the properties are left untouched.
        if (value != null) {
            styleProperties.setMarinerMenuOrientation(value);
        } else {
            throw new RepositoryException("Invalid " +
                "marinerMenuOrientation" + " attributes " + element);
        }
    }
}
