/*
 * Writes the padding-left value of StyleProperties as a padding-left element in the helper's
 * namespace, reads one back, and stores the parsed value with setPaddingLeft.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Accessor for the padding-left property element.
 */
public class XMLPaddingLeftAccessor extends XMLAbstractPropertyAccessor 
        implements XMLPropertyConstants {

    /**
     * Construct an <code>XMLPaddingLeftAccessor</code>
     */
    public XMLPaddingLeftAccessor() {
        super();
    }
    
    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
                Element element = null;
                StyleValue value = properties.getPaddingLeft();
                if (value != null) {
                        element = new Element(
                "padding-left", XMLAccessorHelper.NAMESPACE);
            // The value visits the inherited elementBuilder with the new element as argument, so
            // how the element is filled in depends on the value's concrete type.
            value.visit(elementBuilder, element);
                }
                // A null return stands for an unset property.
                return element;
    }
    
    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties, Element element)
            throws RepositoryException {
                StyleValue value = null;
                if (((value = makeInherit(element)) != null) ||
                    ((value = makeLength(element)) != null) ||
                    ((value = makePercentage(element)) != null)) {
                }
                // None of inherit, length or percentage matched, so properties is left unchanged
                // and the exception message quotes the element.
                if (value == null) {
                        throw new RepositoryException(
                                "Invalid paddingLeft attributes " + element);
                }
                properties.setPaddingLeft(value);
    }
}
