package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BorderStyleUnitsKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <border-bottom-style> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBorderBottomStyleAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

     /**
     * Construct an <code>XMLBorderBottomStyleAccessor</code>.
     */
    public XMLBorderBottomStyleAccessor() {
        // Every instance is built with the same singleton border style keyword mapper, which is
        // handed to the superclass.
        super(BorderStyleUnitsKeywordMapper.getSingleton());
    }

    /**
     * Write the border bottom style property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            {

        StyleValue borderBottomStyle =
                styleProperties.getBorderBottomStyle();

        Element element = null;

        // An unset property produces no element at all, not an empty one.
        if (borderBottomStyle != null) {

            element = new Element("border-bottom-style", XMLAccessorHelper.NAMESPACE);

            borderBottomStyle.visit(elementBuilder,element);
        }

        return element;
    }

    /**
     * Read the <border-bottom-style> XML element into the border bottom
     * style property of <code>StyleProperties</code>.
     *
     * @param styleProperties The properties in which the value is stored.
     * @param element         The element to read.
     * @throws RepositoryException If the element holds no valid value.
     */
    public void readPropertyElement(StyleProperties styleProperties, Element element)
            throws RepositoryException {

        StyleValue borderBottomStyle = null;
        // Inherit takes precedence over a keyword. An element that matches neither reaches the
        // throw below, so the property is only set when a valid value was read.
        if ((borderBottomStyle = makeInherit(element)) == null ) {
            if ((borderBottomStyle = makeKeyword(element)) != null) {
            }
        }

        if (null == borderBottomStyle) {
            throw new RepositoryException(
                "Invalid borderBottomStyle attributes " + element);
        }
        styleProperties.setBorderBottomStyle(borderBottomStyle);
    }
}
