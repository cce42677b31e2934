package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <border-right-color> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBorderRightColorAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    /**
     * Write the border right color property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            {

        StyleValue borderRightColor =
                styleProperties.getBorderRightColor();

        Element element = null;

        // An unset property produces no element at all, not an empty one.
        if (borderRightColor != null) {

            element = new Element("border-right-color", XMLAccessorHelper.NAMESPACE);

            borderRightColor.visit(elementBuilder,element);
        }
        return element;
    }

    /**
     * Reads a <border-right-color> element. Inherit is tried first, then a color. If neither
     * matches, RepositoryException is thrown before the setter runs, so the earlier value stays in
     * place.
     */
    public void readPropertyElement(StyleProperties styleProperties, Element element)
            throws RepositoryException {

        StyleValue borderRightColor = null;
        if ((borderRightColor = makeInherit(element)) == null ) {
            if ((borderRightColor = makeColor(element)) != null) {
            }
        }

        if (null == borderRightColor) {
            throw new RepositoryException(
                "Invalid borderRightColor attributes " + element);
        }
        styleProperties.setBorderRightColor(borderRightColor);
    }
}
