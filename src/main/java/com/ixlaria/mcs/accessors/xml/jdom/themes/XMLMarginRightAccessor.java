/*
 * Reads and writes the right margin as a "margin-right" element in the helper namespace. Writing
 * has the stored value fill a fresh element through the inherited element builder. Reading walks
 * the inherit, keyword, length and percentage decoders in order, stores the first value one
 * returns, and raises a RepositoryException when all of them return null.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarginWidthKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLMarginRightAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLMarginRightAccessor() {
        // Passes the shared margin-width keyword mapper singleton to the superclass.
        super(MarginWidthKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarginRight();
        Element marginRightElement = null;
        // When the right margin is unset, the method returns null rather than an element.
        if (value != null) {
            marginRightElement = new Element("margin-right",
                                             XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, marginRightElement);
        }
        return marginRightElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        // Stays null unless one of the decoders below produces a value.
        StyleValue value = null;

        // Only the first successful decoder runs to completion; for instance a keyword match means
        // makeLength and makePercentage are never called.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element)) ||

            null != (value = makeLength(element)) ||

            null != (value = makePercentage(element))) {

            // do nothing all done in conditions

        }

        if (value == null) {
            // The exception reports the unmatched element and stops the read.
            throw new RepositoryException("Invalid marginRight attributes " +
                    element);
        }

        // Stores the decoded right margin; a failed read never reaches this line.
        properties.setMarginRight(value);
    }
}
