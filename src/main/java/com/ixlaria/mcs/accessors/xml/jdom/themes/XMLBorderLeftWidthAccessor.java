package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BorderWidthUnitsKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <border-left-width> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBorderLeftWidthAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    /**
     * Construct an <code>XMLBorderLeftWidthAccessor</code>.
     */
    public XMLBorderLeftWidthAccessor() {
        // Every instance is built with the same singleton border width keyword mapper, which is
        // handed to the superclass.
        super(BorderWidthUnitsKeywordMapper.getSingleton());
    }

    /**
     * Write the border left width property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            {

        StyleValue borderLeftWidth =
                styleProperties.getBorderLeftWidth();

        Element element = null;

        // An unset property produces no element at all, not an empty one.
        if (borderLeftWidth != null) {

            element = new Element("border-left-width", XMLAccessorHelper.NAMESPACE);

            borderLeftWidth.visit(elementBuilder,element);
        }

        return element;
    }

    /**
     * Reads a <border-left-width> element, trying inherit, then a keyword, then a length, and
     * keeping the first match. If nothing matches, RepositoryException is thrown before the setter
     * runs.
     */
    public void readPropertyElement(StyleProperties styleProperties, Element element)
            throws RepositoryException {

        StyleValue borderLeftWidth = null;
        if ((borderLeftWidth = makeInherit(element)) != null ) {
        } else if ((borderLeftWidth = makeKeyword(element)) != null) {
        } else if ((borderLeftWidth = makeLength(element)) != null) {
        }

        if (null == borderLeftWidth) {
            throw new RepositoryException(
                "Invalid borderLeftWidth attributes " + element);
        }
        styleProperties.setBorderLeftWidth(borderLeftWidth);
    }
}
