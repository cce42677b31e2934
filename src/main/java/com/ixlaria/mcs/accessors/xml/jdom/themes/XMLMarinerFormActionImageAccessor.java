/*
 * Maps the form action image property to and from an mcs-form-action-image element. On write, the
 * stored value visits the element builder to fill a new element, and null is returned when the
 * property is unset. On read, four forms are tried in a fixed order: inherit, URI, component URI,
 * then keyword. The first one that yields a value is stored, and if none does, a
 * RepositoryException is thrown.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerFormActionImageKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 *  JDOM based accessor for the marinerFormActionImage theme.
 */
public class XMLMarinerFormActionImageAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    /**
     * Supplies the keyword mapper needed by the final keyword fallback in readPropertyElement.
     */
    public XMLMarinerFormActionImageAccessor(){
        super(MarinerFormActionImageKeywordMapper.getSingleton());
    }

    /**
     * Write the mariner form action image to an XML element.
     * @param properties
     * @return JDOM element for the mariner form action image
     */
    public Element writePropertyElement(StyleProperties properties) {

        StyleValue value = properties.getMarinerFormActionImage();
        Element element = null;
        // A null value means no image is set, so no element is built.
        if (value != null) {
            element = new Element("mcs-form-action-image",
                                  XMLAccessorHelper.NAMESPACE);

            value.visit(elementBuilder, element);
        }
        return element;
    }

    public void readPropertyElement(StyleProperties properties,
                                    Element element)
            throws RepositoryException {
        StyleValue value = null;
        // The nested checks stop at the first form that parses, so an element readable as a URI is
        // never tried as a component URI or a keyword.
        if ((value = makeInherit(element)) == null) {
            if ((value = makeURI(element)) == null) {
                if ((value = makeComponentURI(element)) == null) {
                    value = makeKeyword(element);
                }
            }
        }
        // Null here means all four forms failed; the setter is skipped, so the previous image
        // stays.
        if (value == null) {
            throw new RepositoryException("Invalid marinerFormActionImage" +
                    " attributes " + element);
        }
        properties.setMarinerFormActionImage(value);
    }
}
