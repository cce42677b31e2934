/*
 * Converts the background dynamic visual property to and from an "mcs-background-dynamic-visual"
 * element in the helper namespace. Writing has the stored value fill a new element through the
 * inherited element builder. Reading tries four decoders in order, inherit, plain URI, component
 * URI and keyword, and stores the first non-null result. When all four return null it throws a
 * RepositoryException and leaves the properties unchanged.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerBackgroundDynamicVisualKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLMarinerBackgroundDynamicVisualAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLMarinerBackgroundDynamicVisualAccessor() {
        // Passes the background-dynamic-visual keyword mapper singleton to the superclass.
        super(MarinerBackgroundDynamicVisualKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarinerBackgroundDynamicVisual();
        Element marinerBackgroundDynamicVisualElement = null;
        // An unset property gives null rather than an element.
        if (value != null) {
            marinerBackgroundDynamicVisualElement =
                    new Element("mcs-background-dynamic-visual",
                                              XMLAccessorHelper.NAMESPACE);
            // Visiting the builder lets the value write its own form into the element.
            value.visit(elementBuilder, marinerBackgroundDynamicVisualElement);
        }
        return marinerBackgroundDynamicVisualElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        // The null seed survives only when every decoder fails, which the check below turns into
        // an exception.
        StyleValue value = null;

        // Both URI forms are tried before keywords, so an element accepted by makeURI or
        // makeComponentURI never reaches makeKeyword; the first non-null result ends the chain.
        if (null != (value = makeInherit(element)) ||
            null != (value = makeURI(element)) ||
            null != (value = makeComponentURI(element)) ||

            null != (value = makeKeyword(element))) {

            // do nothing all done in conditions

        }

        if (value == null) {
            // Reports the unmatched element instead of silently skipping it.
            throw new RepositoryException("Invalid marinerBackgroundDynamicVisual" +
                    " attributes " + element);
        }

        // Assigned only after a successful decode.
        properties.setMarinerBackgroundDynamicVisual(value);
    }
}
