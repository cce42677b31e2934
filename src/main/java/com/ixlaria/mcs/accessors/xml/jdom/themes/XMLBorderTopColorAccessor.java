package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <border-top-color> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBorderTopColorAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    /**
     * Write the border top color property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            {

        StyleValue borderTopColor =
                styleProperties.getBorderTopColor();

        Element element = null;

        // An unset property produces no element at all, not an empty one.
        if (borderTopColor != null) {

            element = new Element("border-top-color", XMLAccessorHelper.NAMESPACE);

            borderTopColor.visit(elementBuilder,element);
        }
        return element;
    }

    /**
     * Reads a <border-top-color> element. Inherit is tried first, then a color. If neither
     * matches, RepositoryException is thrown before the setter runs, so the earlier value stays.
     */
    public void readPropertyElement(StyleProperties styleProperties, Element element)
            throws RepositoryException {

        StyleValue borderTopColor = null;
        if ((borderTopColor = makeInherit(element)) == null ) {
            if ((borderTopColor = makeColor(element)) != null) {
            }
        }

        if (null == borderTopColor) {
            throw new RepositoryException(
                "Invalid borderTopColor attributes " + element);
        }
        styleProperties.setBorderTopColor(borderTopColor);
    }
}
