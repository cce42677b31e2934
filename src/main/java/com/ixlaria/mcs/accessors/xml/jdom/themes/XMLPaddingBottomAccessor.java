/*
 * Converts the padding-bottom property of StyleProperties to and from a JDOM element named
 * padding-bottom. Writing yields null when the property is unset. Reading accepts an inherit, a
 * length or a percentage form and throws RepositoryException for anything else.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Accessor for the padding-bottom property element.
 */
public class XMLPaddingBottomAccessor extends XMLAbstractPropertyAccessor 
        implements XMLPropertyConstants {

    /**
     * Construct an <code>XMLPaddingBottomAccessor</code>
     */
    public XMLPaddingBottomAccessor() {
        // No keyword mapper is passed, as none of the forms read here are keywords.
        super();
    }
    
    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
                Element element = null;
                StyleValue value = properties.getPaddingBottom();
                if (value != null) {
                        element = new Element(
                "padding-bottom", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
                }
                return element;
    }
    
    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties, Element element)
            throws RepositoryException {
                StyleValue value = null;
                // Order matters: inherit is tried first, then length, then percentage, and
                // evaluation stops at the first non-null result. An element that makeLength
                // accepts therefore never reaches makePercentage.
                if (((value = makeInherit(element)) != null) ||
                    ((value = makeLength(element)) != null) ||
                    ((value = makePercentage(element)) != null)) {
                }
                if (value == null) {
                        throw new RepositoryException(
                                "Invalid paddingBottom attributes " + element);
                }
                properties.setPaddingBottom(value);
    }
}
