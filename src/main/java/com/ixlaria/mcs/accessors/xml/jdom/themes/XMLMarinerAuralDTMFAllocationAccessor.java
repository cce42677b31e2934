/*
 * Carries the aural DTMF allocation property between StyleProperties and an
 * "mcs-aural-dtmf-allocation" element in the helper namespace. Writing has the stored value fill a
 * new element through the inherited element builder. Reading accepts only an inherit marker or a
 * keyword, tried in that order, and throws a RepositoryException for anything else, leaving the
 * properties unchanged in that case.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerAuralDTMFAllocationKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLMarinerAuralDTMFAllocationAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLMarinerAuralDTMFAllocationAccessor() {
        // Supplies the DTMF-allocation keyword mapper singleton to the superclass.
        super(MarinerAuralDTMFAllocationKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarinerAuralDTMFAllocation();
        Element marinerAuralDTMFAllocationElement = null;
        // An absent value returns null, so no element is written for it.
        if (value != null) {
            marinerAuralDTMFAllocationElement = new Element("mcs-aural-dtmf-allocation",
                                              XMLAccessorHelper.NAMESPACE);
            // The value visits the builder, which fills in the new element's content.
            value.visit(elementBuilder, marinerAuralDTMFAllocationElement);
        }
        return marinerAuralDTMFAllocationElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        StyleValue value = null;

        // The keyword decoder is consulted only when makeInherit returns null.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element))) {

            // do nothing all done in conditions

        }

        // Null after both decoders means the element matched neither form.
        if (value == null) {
            throw new RepositoryException("Invalid marinerAuralDTMFAllocation" +
                    " attributes " + element);
        }

        // Reached only with a decoded value, so invalid input never overwrites the existing
        // setting.
        properties.setMarinerAuralDTMFAllocation(value);
    }
}
