/*
 * Moves the menu separator characters property between StyleProperties and a namespaced
 * mcs-menu-separator-characters element. The write path builds the element only when a value is
 * set and lets that value fill it. The read path accepts an inherit value or a string and stores
 * the first one found.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/** 
 * An accessor for the marinerMenuSeparatorCharacters attribute of the mcs-properties
 * element.
 */
public class XMLMarinerMenuSeparatorCharactersAccessor  extends
        XMLAbstractPropertyAccessor implements XMLPropertyConstants {
    /**
     * Takes no keyword mapper, because neither inherit nor string parsing here needs one; Java
     * still runs the superclass no-argument constructor implicitly.
     */
    public XMLMarinerMenuSeparatorCharactersAccessor() {
    }

    // javadoc inherited
    public Element writePropertyElement(StyleProperties styleProperties) {
        StyleValue property = styleProperties.getMarinerMenuSeparatorCharacters();

        Element result = null;
        if (property != null) {
            result = new Element("mcs-menu-separator-characters",
                                 XMLAccessorHelper.NAMESPACE);
            // The stored value visits the inherited elementBuilder with the new element, so the
            // value's own type decides how the element's content is written.
            property.visit(elementBuilder, result);
        }
        return result;
    }

    // javadoc inherited
    public void readPropertyElement(StyleProperties styleProperties,
            Element element)
            throws RepositoryException {

        StyleValue value = null;
        // Short-circuit order matters: an element that yields an inherit value is never offered to
        // makeString.
        if ((value = makeInherit(element)) != null ||
                (value = makeString(element)) != null
                /* N.B. Add custom implementations here if necessary */) {
            // The value is already set.
        }

        // A null value is refused rather than stored, so an unreadable element never clears the
        // property.
        if (value != null) {
            styleProperties.setMarinerMenuSeparatorCharacters(value);
        } else {
            throw new RepositoryException("Invalid " +
                "marinerMenuSeparatorCharacters" + " attributes " + element);
        }
    }
}
