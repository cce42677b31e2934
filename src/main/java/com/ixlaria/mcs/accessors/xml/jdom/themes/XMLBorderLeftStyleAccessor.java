package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BorderStyleUnitsKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <border-left-style> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBorderLeftStyleAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

     /**
     * Construct an <code>XMLBorderLeftStyleAccessor</code>.
     */
    public XMLBorderLeftStyleAccessor() {
        // Every instance is built with the same singleton border style keyword mapper, which is
        // handed to the superclass.
        super(BorderStyleUnitsKeywordMapper.getSingleton());
    }

    /**
     * Write the border left style property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            {

        StyleValue borderLeftStyle =
                styleProperties.getBorderLeftStyle();

        Element element = null;

        // An unset property produces no element at all, not an empty one.
        if (borderLeftStyle != null) {

            element = new Element("border-left-style", XMLAccessorHelper.NAMESPACE);

            borderLeftStyle.visit(elementBuilder,element);
        }

        return element;
    }

    /**
     * Reads a <border-left-style> element, trying inherit before a keyword. If neither matches,
     * RepositoryException is thrown before the setter runs, so the property keeps its previous
     * value.
     */
    public void readPropertyElement(StyleProperties styleProperties, Element element)
            throws RepositoryException {

        StyleValue borderLeftStyle = null;
        if ((borderLeftStyle = makeInherit(element)) == null ) {
            if ((borderLeftStyle = makeKeyword(element)) != null) {
            }
        }

        if (null == borderLeftStyle) {
            throw new RepositoryException(
                "Invalid borderLeftStyle attributes " + element);
        }
        styleProperties.setBorderLeftStyle(borderLeftStyle);
    }
}
