/*
 * Converts the selection list style property between StyleProperties and a namespaced
 * mcs-selection-list-style element. The write path creates and fills an element only when a value
 * is present. The read path recognises an inherit value or a keyword, and a non-null result is
 * stored while anything else raises an exception.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerSelectionListStyleKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/** 
 * An accessor for the marinerSelectionListStyle attribute of the mcs-properties
 * element.
 */
public class XMLMarinerSelectionListStyleAccessor  extends
        XMLAbstractPropertyAccessor implements XMLPropertyConstants {
    public XMLMarinerSelectionListStyleAccessor() {
        // Supplies the singleton selection list style keyword mapper to the superclass.
        super(MarinerSelectionListStyleKeywordMapper.getSingleton());
    }

    // javadoc inherited
    public Element writePropertyElement(StyleProperties styleProperties) {
        StyleValue property = styleProperties.getMarinerSelectionListStyle();

        // Null is returned, not an empty element, when the style is unset.
        Element result = null;
        if (property != null) {
            result = new Element("mcs-selection-list-style",
                                 XMLAccessorHelper.NAMESPACE);
            // The value's visit method, given elementBuilder and the new element, decides what
            // content the element receives.
            property.visit(elementBuilder, result);
        }
        return result;
    }

    // javadoc inherited
    public void readPropertyElement(StyleProperties styleProperties,
            Element element)
            throws RepositoryException {

        StyleValue value = null;
        // Inherit takes precedence over keyword, because short-circuit evaluation stops at the
        // first non-null maker result.
        if ((value = makeInherit(element)) != null ||
                (value = makeKeyword(element)) != null
                /* N.B. Add custom implementations here if necessary */) {
            // The value is already set.
        }

        // A null value is never stored; the element is reported as having invalid attributes
        // instead.
        if (value != null) {
            styleProperties.setMarinerSelectionListStyle(value);
        } else {
            throw new RepositoryException("Invalid " +
                "marinerSelectionListStyle" + " attributes " +
                element);
        }
    }
}
