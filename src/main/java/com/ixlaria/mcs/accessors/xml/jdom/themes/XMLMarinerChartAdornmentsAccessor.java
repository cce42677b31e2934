/*
 * Reads and writes the chart adornments property as an "mcs-chart-adornments" element in the
 * helper namespace. Writing has the stored value fill a fresh element through the inherited
 * element builder. Reading accepts only an inherit marker or a keyword, trying inherit first, and
 * throws a RepositoryException for any other content, so invalid input never changes the
 * properties.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerChartAdornmentsKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLMarinerChartAdornmentsAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLMarinerChartAdornmentsAccessor() {
        // Supplies the chart-adornments keyword mapper singleton to the superclass.
        super(MarinerChartAdornmentsKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getMarinerChartAdornments();
        Element marinerChartAdornmentsElement = null;
        // No element is built for an unset property; the method returns null.
        if (value != null) {
            marinerChartAdornmentsElement = new Element(
                    "mcs-chart-adornments",
                    XMLAccessorHelper.NAMESPACE);
            // Visiting the builder lets the value decide how it is written into the element.
            value.visit(elementBuilder, marinerChartAdornmentsElement);
        }
        return marinerChartAdornmentsElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        StyleValue value = null;

        // Short-circuit evaluation means makeKeyword is called only when makeInherit returns null.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element))) {

            // do nothing all done in conditions

        }

        // Reached with null only when both decoders failed to match.
        if (value == null) {
            throw new RepositoryException("Invalid marinerChartAdornments" +
                    " attributes " + element);
        }

        // Stores the chart adornments value; a failed decode throws before this line.
        properties.setMarinerChartAdornments(value);
    }
}
