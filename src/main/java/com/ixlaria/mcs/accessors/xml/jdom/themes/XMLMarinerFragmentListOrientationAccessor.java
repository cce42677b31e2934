/*
 * Maps the fragment list orientation property to and from an mcs-fragment-list-orientation
 * element. On write, the stored value visits the element builder to fill a new element, and null
 * is returned when the property is unset. On read, an inherit marker is checked first, then a
 * keyword through the mapper given at construction. If neither parses, a RepositoryException is
 * thrown and the properties are left unchanged.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerFragmentListOrientationKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * JDOM based accessor for the marinerFragmentListOrientation theme.
 */
public class XMLMarinerFragmentListOrientationAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    /**
     * Passes the orientation keyword mapper to the base accessor, as every keyword-reading
     * accessor here does.
     */
    public XMLMarinerFragmentListOrientationAccessor() {
        super(MarinerFragmentListOrientationKeywordMapper.getSingleton());
    }

    /**
     * Write the mariner fragment list orientation to an XML element.
     * @param properties
     * @return JDOM element for the mariner fragment list orientation
     */
    public Element writePropertyElement(StyleProperties properties) {

        StyleValue value = properties.getMarinerFragmentListOrientation();
        Element element = null;
        // A null value means the orientation is unset, so no element is written.
        if (value != null) {
            element = new Element("mcs-fragment-list-orientation",
                                  XMLAccessorHelper.NAMESPACE);

            value.visit(elementBuilder, element);
        }
        return element;
    }

    public void readPropertyElement(StyleProperties properties,
                                    Element element)
            throws RepositoryException {
        StyleValue value = null;
        // Keyword is the only non-inherit form this property accepts.
        if ((value = makeInherit(element)) == null) {
            value = makeKeyword(element);
        }
        // The exception is raised before the setter, so an invalid element never overwrites the
        // current orientation.
        if (value == null) {
            throw new RepositoryException("Invalid" +
                                          " marinerFragmentListOrientation" +
                                          " attributes " + element);
        }
        properties.setMarinerFragmentListOrientation(value);
    }
}
