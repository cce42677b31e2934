/*
 * Converts the list-style-image property to and from a "list-style-image" element in the helper
 * namespace. Writing lets the stored value fill a new element through the inherited element
 * builder. Reading tries inherit, then a plain URI, then a component URI, and only then a keyword,
 * storing the first non-null result.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.ListStyleImageKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLListStyleImageAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLListStyleImageAccessor() {
        // Gives the superclass the list-style-image keyword mapper singleton.
        super(ListStyleImageKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getListStyleImage();
        Element listStyleImage = null;
        // Returns null for an unset property so that no empty element is emitted.
        if (value != null) {
            listStyleImage = new Element("list-style-image",
                                         XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, listStyleImage);
        }
        return listStyleImage;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        StyleValue value = null;

        // The keyword decoder comes last, so it runs only when neither URI form matched; the first
        // non-null decoder ends the chain.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeURI(element)) ||

            null != (value = makeComponentURI(element)) ||

            null != (value = makeKeyword(element))) {

            // do nothing all done in conditions

        }

        // Null here means none of the four forms matched.
        if (value == null) {
            throw new RepositoryException("Invalid listStyleImage attributes " +
                    element);
        }

        // Replaces the stored value only after a successful decode.
        properties.setListStyleImage(value);
    }
}
