/*
 * Converts the bottom margin between StyleProperties and a "margin-bottom" element in the helper
 * namespace. Writing has the stored value fill a new element through the inherited element
 * builder. Reading tries inherit, keyword, length and percentage in that order and stores the
 * first value produced, using the same margin-width keyword mapper as the other margin accessors.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarginWidthKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLMarginBottomAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLMarginBottomAccessor() {
        // Uses the margin-width keyword mapper singleton, which all four margin sides share.
        super(MarginWidthKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarginBottom();
        Element marginBottomElement = null;
        // A null value means the bottom margin is unset, and the method returns null.
        if (value != null) {
            marginBottomElement = new Element("margin-bottom",
                                              XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, marginBottomElement);
        }
        return marginBottomElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        // Seeded with null so that a failure of all four decoders is detectable below.
        StyleValue value = null;

        // Evaluation stops at the first non-null decoder; for example an element rejected by
        // inherit and keyword but accepted as a length never reaches makePercentage.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element)) ||

            null != (value = makeLength(element)) ||

            null != (value = makePercentage(element))) {

            // do nothing all done in conditions

        }

        if (value == null) {
            // Invalid input raises an exception, and the message includes the element.
            throw new RepositoryException("Invalid marginBottom attributes " +
                    element);
        }

        // Sets the bottom margin only after a successful decode.
        properties.setMarginBottom(value);
    }
}
