/*
 * Reads and writes the selection list option layout property as a namespaced
 * mcs-selection-list-option-layout element. Writing asks StyleProperties for the value and, if
 * set, lets it fill a fresh element through the inherited builder. Reading first tries an inherit
 * value, then a keyword, and stores the first match or throws.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerSelectionListOptionLayoutKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/** 
 * An accessor for the marinerSelectionListOptionLayout attribute of the
 * mcs-properties element.
 */
public class XMLMarinerSelectionListOptionLayoutAccessor  extends
        XMLAbstractPropertyAccessor implements XMLPropertyConstants {
    public XMLMarinerSelectionListOptionLayoutAccessor() {
        // Passes the singleton option layout keyword mapper to the superclass for this property.
        super(MarinerSelectionListOptionLayoutKeywordMapper.getSingleton());
    }

    // javadoc inherited
    public Element writePropertyElement(StyleProperties styleProperties) {
        StyleValue property = styleProperties.getMarinerSelectionListOptionLayout();

        // A null return signals that the layout is unset and no element should be written.
        Element result = null;
        if (property != null) {
            result = new Element("mcs-selection-list-option-layout",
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
        // The makers run left to right. Once one returns non-null, the rest of the chain is
        // skipped and the if body has nothing left to do.
        if ((value = makeInherit(element)) != null ||
                (value = makeKeyword(element)) != null
                /* N.B. Add custom implementations here if necessary */) {
            // The value is already set.
        }

        // Reaching the else branch means both makers returned null. The exception message then
        // includes the element for diagnosis.
        if (value != null) {
            styleProperties.setMarinerSelectionListOptionLayout(value);
        } else {
            throw new RepositoryException("Invalid " +
                "marinerSelectionListOptionLayout" + " attributes " +
                element);
        }
    }
}
