/*
 * Carries the list-style-type property between StyleProperties and a "list-style-type" element in
 * the helper namespace. Writing lets the stored value fill a fresh element through the inherited
 * element builder. Reading recognises just two forms, an inherit marker or a keyword, tried in
 * that order, and throws a RepositoryException for anything else.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.ListStyleTypeKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLListStyleTypeAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLListStyleTypeAccessor() {
        // Supplies the list-style-type keyword mapper singleton to the superclass.
        super(ListStyleTypeKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getListStyleType();
        Element listStyleTypeElement = null;
        // Nothing is built when the property is unset; the method then returns null.
        if (value != null) {
            listStyleTypeElement = new Element("list-style-type",
                                               XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, listStyleTypeElement);
        }
        return listStyleTypeElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        StyleValue value = null;

        // Inherit takes priority: the keyword decoder is consulted only when makeInherit returns
        // null.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element))) {

            // do nothing all done in conditions

        }

        // Null means neither decoder matched the element.
        if (value == null) {
            throw new RepositoryException("Invalid listStyleType attributes " +
                    element);
        }

        // Only reached with a decoded value, so invalid input never overwrites the current
        // setting.
        properties.setListStyleType(value);
    }
}
