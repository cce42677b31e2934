/*
 * Maps the system font property to and from a namespaced mcs-system-font element. Writing lets the
 * stored value fill the element when one is set and returns null otherwise. Reading tries an
 * inherit value and then a keyword, storing the first non-null result and rejecting elements that
 * match neither.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerSystemFontKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/** 
 * An accessor for the marinerSystemFont attribute of the mcs-properties
 * element.
 */
public class XMLMarinerSystemFontAccessor extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    public XMLMarinerSystemFontAccessor() {
        // Passes the singleton system font keyword mapper to the superclass.
        super(MarinerSystemFontKeywordMapper.getSingleton());
    }

    // javadoc inherited
    public Element writePropertyElement(StyleProperties styleProperties) {
        StyleValue property = styleProperties.getMarinerSystemFont();

        // Null here means no system font is set, so no element is produced.
        Element result = null;
        if (property != null) {
            result = new Element("mcs-system-font",
                                 XMLAccessorHelper.NAMESPACE);
            // The value visits elementBuilder, so its own type determines how the element is
            // filled.
            property.visit(elementBuilder, result);
        }
        return result;
    }

    // javadoc inherited
    public void readPropertyElement(StyleProperties styleProperties,
            Element element)
            throws RepositoryException {

        StyleValue value = null;
        // Inherit is attempted first. A keyword is parsed only if makeInherit returns null, and
        // the chain ends at the first non-null result.
        if ((value = makeInherit(element)) != null ||
                (value = makeKeyword(element)) != null
                /* N.B. Add custom implementations here if necessary */) {
            // The value is already set.
        }

        // With no match from either maker, the element is rejected and the system font is not
        // changed.
        if (value != null) {
            styleProperties.setMarinerSystemFont(value);
        } else {
            throw new RepositoryException("Invalid " +
                "marinerSystemFont" + " attributes " + element);
        }
    }
}
