/*
 * Converts the rows property between StyleProperties and a namespaced mcs-rows element. The writer
 * emits the element only for a set value, filling it via the value's visit. The reader takes an
 * inherit value or an integer and stores the first one found.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/** 
 * An accessor for the marinerRows attribute of the mcs-properties element.
 */
public class XMLMarinerRowsAccessor  extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {
    /**
     * Empty because rows need no keyword mapper. Java still calls the superclass no-argument
     * constructor here.
     */
    public XMLMarinerRowsAccessor() {
        
    }

    // javadoc inherited
    public Element writePropertyElement(StyleProperties styleProperties) {
        StyleValue property = styleProperties.getMarinerRows();

        // Stays null when rows are unset, so no mcs-rows element is returned.
        Element result = null;
        if (property != null) {
            result = new Element("mcs-rows", XMLAccessorHelper.NAMESPACE);
            property.visit(elementBuilder, result);
        }
        return result;
    }

    // javadoc inherited
    public void readPropertyElement(StyleProperties styleProperties,
            Element element)
            throws RepositoryException {

        StyleValue value = null;
        // Inherit is tried before integer. The || chain stops at the first non-null value, so the
        // body is empty.
        if ((value = makeInherit(element)) != null ||
                (value = makeInteger(element)) != null
                /* N.B. Add custom implementations here if necessary */) {
            // The value is already set.
        }

        // Any element matching neither form is rejected, leaving the stored rows value unchanged.
        if (value != null) {
            styleProperties.setMarinerRows(value);
        } else {
            throw new RepositoryException("Invalid " +
                "marinerRows" + " attributes " + element);
        }
    }
}
