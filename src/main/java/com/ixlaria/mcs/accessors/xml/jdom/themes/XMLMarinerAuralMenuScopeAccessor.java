/*
 * Translates the aural menu scope property to and from an "mcs-aural-menu-scope" element in the
 * helper namespace. Writing lets the stored value fill a fresh element through the inherited
 * element builder. Reading recognises an inherit marker or a keyword, trying inherit first, and
 * raises a RepositoryException when neither matches.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerAuralMenuScopeKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLMarinerAuralMenuScopeAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLMarinerAuralMenuScopeAccessor() {
        // Gives the superclass the menu-scope keyword mapper singleton.
        super(MarinerAuralMenuScopeKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarinerAuralMenuScope();
        Element marinerAuralMenuScopeElement = null;
        // Returns null when the menu scope is unset, so callers never get an empty element.
        if (value != null) {
            marinerAuralMenuScopeElement = new Element("mcs-aural-menu-scope",
                                              XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, marinerAuralMenuScopeElement);
        }
        return marinerAuralMenuScopeElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        // Remains null only if both decoders below return null.
        StyleValue value = null;

        // Evaluation short-circuits, so a successful makeInherit skips makeKeyword entirely.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element))) {

            // do nothing all done in conditions

        }

        if (value == null) {
            // The message includes the offending element.
            throw new RepositoryException("Invalid marinerAuralMenuScope" +
                    " attributes " + element);
        }

        // Stores the menu scope only once decoding has succeeded; a failed read leaves the
        // properties untouched.
        properties.setMarinerAuralMenuScope(value);
    }
}
