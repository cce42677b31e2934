package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BorderWidthUnitsKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <border-right-width> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBorderRightWidthAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    /**
     * Construct an <code>XMLBorderRightWidthAccessor</code>.
     */
    public XMLBorderRightWidthAccessor() {
        // Every instance is built with the same singleton border width keyword mapper, which is
        // handed to the superclass.
        super(BorderWidthUnitsKeywordMapper.getSingleton());
    }

    /**
     * Write the border right width property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            {

        StyleValue borderRightWidth =
                styleProperties.getBorderRightWidth();

        Element element = null;

        // An unset property produces no element at all, not an empty one.
        if (borderRightWidth != null) {

            element = new Element("border-right-width", XMLAccessorHelper.NAMESPACE);

            borderRightWidth.visit(elementBuilder,element);
        }

        return element;
    }

    /**
     * Reads a <border-right-width> element, trying inherit, then a keyword, then a length, and
     * keeping the first match. If nothing matches, RepositoryException is thrown before the setter
     * runs.
     */
    public void readPropertyElement(StyleProperties styleProperties, Element element)
            throws RepositoryException {

        StyleValue borderRightWidth = null;
        if ((borderRightWidth = makeInherit(element)) != null ) {
        } else if ((borderRightWidth = makeKeyword(element)) != null) {
        } else if ((borderRightWidth = makeLength(element)) != null) {
        }

        if (null == borderRightWidth) {
            throw new RepositoryException(
                "Invalid borderRightWidth attributes " + element);
        }
        styleProperties.setBorderRightWidth(borderRightWidth);
    }
}
