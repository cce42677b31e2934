/*
 * Maps the letter-spacing property to and from a "letter-spacing" element in the helper namespace.
 * Writing lets the stored value fill a new element through the inherited element builder. Reading
 * accepts only inherit, keyword or length forms, tried in that order, so a percentage-only element
 * is rejected with a RepositoryException.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.LetterSpacingKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLLetterSpacingAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLLetterSpacingAccessor() {
        // Supplies the letter-spacing keyword mapper singleton to the superclass.
        super(LetterSpacingKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getLetterSpacing();
        Element letterSpacingElement = null;
        // A missing value returns null, so no "letter-spacing" element is produced for an unset
        // property.
        if (value != null) {
            letterSpacingElement = new Element("letter-spacing",
                                    XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, letterSpacingElement);
        }
        return letterSpacingElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        // The null seed matters: if every decoder fails, the last null assignment leaves value
        // null and triggers the exception below.
        StyleValue value = null;

        // The first decoder to return non-null wins, and later decoders are never called; inherit
        // therefore beats keyword, and keyword beats length.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element)) ||

            null != (value = makeLength(element))) {

            // do nothing all done in conditions

        }

        if (value == null) {
            // The message appends the element's string form to help locate the bad input.
            throw new RepositoryException("Invalid letterSpacing attributes "
                    + element);
        }

        // Reached only after a successful decode, so nothing is stored when the element is
        // invalid.
        properties.setLetterSpacing(value);
    }
}
