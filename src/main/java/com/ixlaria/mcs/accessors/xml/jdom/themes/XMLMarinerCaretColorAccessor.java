/*
 * Converts the caret color property between StyleProperties and an "mcs-caret-color" element in
 * the helper namespace. Writing lets the stored value fill a new element through the inherited
 * element builder. Reading accepts an inherit marker or a color, tried in that order. The class
 * declares no constructor and passes no keyword mapper, and reading never calls the keyword
 * decoder.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLMarinerCaretColorAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarinerCaretColor();
        Element colorElement = null;
        // A null value means the caret color is unset, and no element is created.
        if (value != null) {
            colorElement = new Element("mcs-caret-color",
                                       XMLAccessorHelper.NAMESPACE);
            // The value visits the builder, which fills the new element.
            value.visit(elementBuilder, colorElement);
        }
        return colorElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        StyleValue value = null;

        // makeColor runs only if makeInherit returned null; the first non-null result is kept.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeColor(element))) {

            // do nothing all done in conditions

        }

        // Null means the element was neither inherit nor a color.
        if (value == null) {
            throw new RepositoryException("Invalid marinerCaretColor attributes " +
                    element);
        }

        // Sets the caret color only after decoding has succeeded.
        properties.setMarinerCaretColor(value);
    }
}
