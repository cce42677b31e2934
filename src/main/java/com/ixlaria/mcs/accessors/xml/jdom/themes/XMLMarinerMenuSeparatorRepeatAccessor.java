/*
 * Maps the menu separator repeat property to and from a namespaced mcs-menu-separator-repeat
 * element. Writing turns the stored value into the element's content through the value's visit
 * method. Reading accepts an inherit value or an integer, stores the first found, and rejects
 * anything else.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/** 
 * An accesor for the marinerMenuSeparatorRepeat attribute of the mcs-properties
 * element.
 */
public class XMLMarinerMenuSeparatorRepeatAccessor extends
        XMLAbstractPropertyAccessor implements XMLPropertyConstants {
    /**
     * No keyword mapper is passed, since inherit and integer parsing are the only read forms here;
     * the superclass no-argument constructor runs implicitly.
     */
    public XMLMarinerMenuSeparatorRepeatAccessor() {

    }

    // javadoc inherited
    public Element writePropertyElement(StyleProperties styleProperties) {
        StyleValue property = styleProperties.getMarinerMenuSeparatorRepeat();

        Element result = null;
        // An unset property gives a null return, so nothing is written for it.
        if (property != null) {
            result = new Element("mcs-menu-separator-repeat",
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
        // Inherit is checked before integer; once one maker returns non-null, the rest of the
        // condition is skipped.
        if ((value = makeInherit(element)) != null ||
                (value = makeInteger(element)) != null
                /* N.B. Add custom implementations here if necessary */) {
            // The value is already set.
        }

        // The setter is only called with a non-null value; otherwise the exception reports the
        // offending element.
        if (value != null) {
            styleProperties.setMarinerMenuSeparatorRepeat(value);
        } else {
            throw new RepositoryException("Invalid " +
                "marinerMenuSeparatorRepeat" + " attributes " + element);
        }
    }
}
