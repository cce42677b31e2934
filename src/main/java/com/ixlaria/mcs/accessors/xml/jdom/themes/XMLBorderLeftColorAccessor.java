package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <border-left-color> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBorderLeftColorAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    /**
     * Write the border left color property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            {

        StyleValue borderLeftColor =
                styleProperties.getBorderLeftColor();

        Element element = null;

        // An unset property produces no element at all, not an empty one.
        if (borderLeftColor != null) {

            element = new Element("border-left-color", XMLAccessorHelper.NAMESPACE);

            borderLeftColor.visit(elementBuilder,element);
        }
        return element;
    }

    /**
     * Reads a <border-left-color> element. Inherit is tried first, then a color. If neither
     * matches, RepositoryException is thrown before the setter runs, so the earlier value stays in
     * place.
     */
    public void readPropertyElement(StyleProperties styleProperties, Element element)
            throws RepositoryException {

        StyleValue borderLeftColor = null;
        if ((borderLeftColor = makeInherit(element)) == null ) {
            if ((borderLeftColor = makeColor(element)) != null) {
            }
        }

        if (null == borderLeftColor) {
            throw new RepositoryException(
                "Invalid borderLeftColor attributes " + element);
        }
        styleProperties.setBorderLeftColor(borderLeftColor);
    }
}
