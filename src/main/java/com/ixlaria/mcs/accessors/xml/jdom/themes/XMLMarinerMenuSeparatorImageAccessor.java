/*
 * Reads and writes the menu separator image property as a namespaced mcs-menu-separator-image
 * element. On write, the value set on StyleProperties fills a fresh element. On read, four makers
 * are tried in a fixed order (inherit, URI, component URI, keyword), and the first non-null result
 * is stored.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMenuSeparatorImageKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/** 
 * An accessor for the marinerMenuSeparatorImage attribute of the mcs-properties
 * element.
 */
public class XMLMarinerMenuSeparatorImageAccessor  extends
        XMLAbstractPropertyAccessor implements XMLPropertyConstants {
    public XMLMarinerMenuSeparatorImageAccessor() {
        // Supplies the superclass with the singleton separator image keyword mapper, the only one
        // of the four read forms that is keyword based.
        super (MarinerMenuSeparatorImageKeywordMapper.getSingleton());
    }

    // javadoc inherited
    public Element writePropertyElement(StyleProperties styleProperties) {
        StyleValue property = styleProperties.getMarinerMenuSeparatorImage();

        // Null is returned when no image value is set, so no element is produced.
        Element result = null;
        if (property != null) {
            result = new Element("mcs-menu-separator-image",
                                 XMLAccessorHelper.NAMESPACE);
            property.visit(elementBuilder, result);
        }
        return result;
    }

    // javadoc inherited
    public void readPropertyElement(StyleProperties styleProperties,
            Element element)
            throws RepositoryException {

        StyleValue value = null;
        // The order decides the result when several makers could accept the same element. The
        // earlier kind wins, for example a URI over a component URI, and later makers are not
        // called.
        if ((value = makeInherit(element)) != null ||
                (value = makeURI(element)) != null ||
                (value = makeComponentURI(element)) != null ||
                (value = makeKeyword(element)) != null
                /* N.B. Add custom implementations here if necessary */) {
            // The value is already set.
        }

        // Only reached with null after all four makers failed, which triggers the exception below.
        if (value != null) {
            styleProperties.setMarinerMenuSeparatorImage(value);
        } else {
            throw new RepositoryException("Invalid " +
                "marinerMenuSeparatorImage" + " attributes " + element);
        }
    }
}
