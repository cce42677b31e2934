/*
 * Converts the top margin between StyleProperties and a "margin-top" element in the helper
 * namespace. Writing lets the stored value fill a new element through the inherited element
 * builder. Reading tries inherit, keyword, length and percentage in turn and stores the first
 * match, with the margin-width keyword mapper shared by all four margin sides.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarginWidthKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLMarginTopAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLMarginTopAccessor() {
        // Registers the margin-width keyword mapper singleton with the superclass.
        super(MarginWidthKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarginTop();
        Element marginTopElement = null;
        // No element is created for an unset top margin, so null is returned.
        if (value != null) {
            marginTopElement = new Element("margin-top",
                                           XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, marginTopElement);
        }
        return marginTopElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        // The null seed carries through if every decoder fails, which leads to the exception
        // below.
        StyleValue value = null;

        // The chain stops at the first non-null result, so an element that decodes as inherit is
        // never offered to the keyword, length or percentage decoders.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element)) ||

            null != (value = makeLength(element)) ||

            null != (value = makePercentage(element))) {

            // do nothing all done in conditions

        }

        if (value == null) {
            // Rejects input that matched none of the four forms.
            throw new RepositoryException("Invalid marginTop attributes " +
                    element);
        }

        // Writes the top margin only after decoding has succeeded.
        properties.setMarginTop(value);
    }
}
