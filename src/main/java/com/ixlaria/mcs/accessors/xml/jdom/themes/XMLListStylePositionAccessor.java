/*
 * Translates the list-style-position property to and from a "list-style-position" element in the
 * helper namespace. Writing fills a new element from the stored value through the inherited
 * element builder, and reading accepts only an inherit marker or a keyword, in that order. Any
 * other content raises a RepositoryException and the properties stay unchanged.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.ListStylePositionKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLListStylePositionAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants  {

    public XMLListStylePositionAccessor() {
        // Registers the list-style-position keyword mapper singleton with the superclass.
        super(ListStylePositionKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getListStylePosition();
        Element listStylePositionElement = null;
        // An absent property gives a null result, so callers get null, never an empty element.
        if (value != null) {
            listStylePositionElement = new Element("list-style-position",
                                                   XMLAccessorHelper.NAMESPACE);
            // The value visits the element builder, which writes its content into the new element.
            value.visit(elementBuilder, listStylePositionElement);
        }
        return listStylePositionElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        StyleValue value = null;

        // makeKeyword runs only when makeInherit returned null; the first non-null result is kept.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element))) {

            // do nothing all done in conditions

        }

        // With only two decoders, any element that is neither inherit nor a keyword is rejected
        // here.
        if (value == null) {
            throw new RepositoryException("Invalid listStylePosition " +
                    "attributes " + element);
        }

        // Assigns the property only once decoding has succeeded.
        properties.setListStylePosition(value);
    }
}
