package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BorderWidthUnitsKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <border-bottom-width> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBorderBottomWidthAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    /**
     * Construct an <code>XMLBorderBottomWidthAccessor</code>.
     */
    public XMLBorderBottomWidthAccessor() {
        // Every instance is built with the same singleton border width keyword mapper, which is
        // handed to the superclass.
        super(BorderWidthUnitsKeywordMapper.getSingleton());
    }

    /**
     * Write the border bottom width property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            {

        StyleValue borderBottomWidth =
                styleProperties.getBorderBottomWidth();

        Element element = null;

        // An unset property produces no element at all, not an empty one.
        if (borderBottomWidth != null) {

            element = new Element("border-bottom-width", XMLAccessorHelper.NAMESPACE);

            borderBottomWidth.visit(elementBuilder,element);
        }

        return element;
    }

    /**
     * Reads a <border-bottom-width> element, trying inherit, then a keyword, then a length, and
     * keeping the first match. If nothing matches, RepositoryException is thrown before the setter
     * runs.
     */
    public void readPropertyElement(StyleProperties styleProperties, Element element)
            throws RepositoryException {

        StyleValue borderBottomWidth = null;
        if ((borderBottomWidth = makeInherit(element)) != null ) {
        } else if ((borderBottomWidth = makeKeyword(element)) != null) {
        } else if ((borderBottomWidth = makeLength(element)) != null) {
        }

        if (null == borderBottomWidth) {
            throw new RepositoryException(
                "Invalid borderBottomWidth attributes " + element);
        }
        styleProperties.setBorderBottomWidth(borderBottomWidth);
    }
}
