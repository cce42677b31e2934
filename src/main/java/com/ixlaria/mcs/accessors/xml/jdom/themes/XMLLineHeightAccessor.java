/*
 * Reads and writes the line-height property as a "line-height" element in the helper namespace.
 * Writing has the stored value fill a new element through the inherited element builder. Reading
 * tries five decoders, inherit, keyword, length, number and percentage, and keeps the first that
 * produces a value.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.LineHeightKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLLineHeightAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLLineHeightAccessor() {
        // Passes the line-height keyword mapper singleton up to the superclass.
        super(LineHeightKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getLineHeight();
        Element lineHeightElement = null;
        // When no line height is set the method returns null instead of an element.
        if (value != null) {
            lineHeightElement = new Element("line-height",
                                    XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, lineHeightElement);
        }
        return lineHeightElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        // Stays null only if all five decoders fail, which the check below turns into an
        // exception.
        StyleValue value = null;

        // Order is significant because evaluation stops early: an element rejected by inherit,
        // keyword and length but accepted by makeNumber stops there, and makePercentage is never
        // called for it.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element)) ||

            null != (value = makeLength(element)) ||

            null != (value = makeNumber(element)) ||

            null != (value = makePercentage(element))) {

            // do nothing all done in conditions

        }

        if (value == null) {
            // Unmatched input is reported, not ignored, with the element included in the message.
            throw new RepositoryException("Invalid lineHeight attributes "
                    + element);
        }

        // Stores the first decoded value; a failed read never reaches this line.
        properties.setLineHeight(value);
    }
}
