package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <border-bottom-color> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBorderBottomColorAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    /**
     * Write the border bottom color property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            {

        StyleValue borderBottomColor =
                styleProperties.getBorderBottomColor();

        Element element = null;

        // An unset property produces no element at all, not an empty one.
        if (borderBottomColor != null) {

            element = new Element("border-bottom-color", XMLAccessorHelper.NAMESPACE);

            borderBottomColor.visit(elementBuilder,element);
        }
        return element;
    }

    /**
     * Reads a <border-bottom-color> element. Inherit is tried first, then a color. If neither
     * matches, RepositoryException is thrown before the setter runs, so the earlier value stays in
     * place.
     */
    public void readPropertyElement(StyleProperties styleProperties, Element element)
            throws RepositoryException {

        StyleValue borderBottomColor = null;
        if ((borderBottomColor = makeInherit(element)) == null ) {
            if ((borderBottomColor = makeColor(element)) != null) {
            }
        }

        if (null == borderBottomColor) {
            throw new RepositoryException(
                "Invalid borderBottomColor attributes " + element);
        }
        styleProperties.setBorderBottomColor(borderBottomColor);
    }
}
