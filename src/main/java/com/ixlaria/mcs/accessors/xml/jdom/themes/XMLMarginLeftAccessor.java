/*
 * Maps the left margin to and from a "margin-left" element in the helper namespace. Writing lets
 * the stored value fill a new element through the inherited element builder. Reading tries the
 * inherit, keyword, length and percentage decoders in order and keeps the first non-null result,
 * throwing a RepositoryException when none matches.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarginWidthKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLMarginLeftAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLMarginLeftAccessor() {
        // Shares the margin-width keyword mapper singleton with the other margin accessors.
        super(MarginWidthKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarginLeft();
        Element marginLeftElement = null;
        // An unset left margin produces no element; null is returned instead.
        if (value != null) {
            marginLeftElement = new Element("margin-left",
                                            XMLAccessorHelper.NAMESPACE);
            // Visiting the builder lets the value decide how it is written into the element.
            value.visit(elementBuilder, marginLeftElement);
        }
        return marginLeftElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        StyleValue value = null;

        // Short-circuit evaluation fixes the priority: inherit first, then keyword, length and
        // percentage, and the remaining decoders are skipped after a match.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element)) ||

            null != (value = makeLength(element)) ||

            null != (value = makePercentage(element))) {

            // do nothing all done in conditions

        }

        // value is null here only when every decoder failed.
        if (value == null) {
            throw new RepositoryException("Invalid marginLeft attributes " +
                    element);
        }

        // A failed read throws before this line, so the properties keep their old value.
        properties.setMarginLeft(value);
    }
}
