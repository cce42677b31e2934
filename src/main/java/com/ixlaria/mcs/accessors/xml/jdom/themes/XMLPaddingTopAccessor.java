/*
 * Reads and writes the padding-top property as a padding-top JDOM element in the helper's
 * namespace. It uses the inherited elementBuilder to write and the inherited make methods to
 * parse.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Accessor for the padding-top property element.
 */
public class XMLPaddingTopAccessor extends XMLAbstractPropertyAccessor 
        implements XMLPropertyConstants {

    /**
     * Construct an <code>XMLPaddingTopAccessor</code>
     */
    public XMLPaddingTopAccessor() {
        super();
    }
    
    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
                Element element = null;
                StyleValue value = properties.getPaddingTop();
                // An unset property produces no element: value is null, element stays null, and
                // that null is returned.
                if (value != null) {
                        element = new Element(
                "padding-top", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
                }
                return element;
    }
    
    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties, Element element)
            throws RepositoryException {
                StyleValue value = null;
                // Inherit is checked before length and percentage, and the chain stops at the
                // first match. A form that all three reject falls through to the exception below.
                if (((value = makeInherit(element)) != null) ||
                    ((value = makeLength(element)) != null) ||
                    ((value = makePercentage(element)) != null)) {
                }
                if (value == null) {
                        throw new RepositoryException(
                                "Invalid paddingTop attributes " + element);
                }
                properties.setPaddingTop(value);
    }
}
