/*
 * Maps the image property to and from an mcs-image element. On write, the stored value visits the
 * element builder to fill a new element, and null comes back when no image is set. On read, the
 * same four forms as the form action image accessor are tried in order: inherit, URI, component
 * URI, then keyword. The first value found is stored, and otherwise a RepositoryException is
 * raised.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerImageKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Accessor for the mariner-image theme.
 */
public class XMLMarinerImageAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    /**
     * Supplies the keyword mapper needed by the last fallback in readPropertyElement.
     */
    public XMLMarinerImageAccessor() {
        super(MarinerImageKeywordMapper.getSingleton());
    }

    /**
     * Write the mariner image to an XML element.
     * @param properties
     * @return JDOM element for the mariner image
     */
    public Element writePropertyElement(StyleProperties properties) {

        StyleValue value = properties.getMarinerImage();
        Element element = null;
        // A null value means the image is unset, so the caller receives null.
        if (value != null) {
            element = new Element("mcs-image",
                                  XMLAccessorHelper.NAMESPACE);

            value.visit(elementBuilder, element);
        }
        return element;
    }

    /**
     * Read a mariner image element.
     * @param properties
     * @param element
     * @throws RepositoryException
     */
    public void readPropertyElement(StyleProperties properties,
                                     Element element)
            throws RepositoryException {
        StyleValue image = null;
        // Each nested check runs only if the previous form returned null, so the earliest matching
        // form decides the stored value.
        if ((image = makeInherit(element)) == null) {
            if ((image = makeURI(element)) == null) {
                if ((image = makeComponentURI(element)) == null) {
                    image = makeKeyword(element);
                }
            }
        }
        // The setter runs only for a parsed value; if all four forms fail, the existing image is
        // left as it was and the exception reports the element.
        if (image != null) {
            properties.setMarinerImage(image);
        } else {
            throw new RepositoryException(
                "Invalid marinerImage attributes " +
                element);
        }
    }

}
