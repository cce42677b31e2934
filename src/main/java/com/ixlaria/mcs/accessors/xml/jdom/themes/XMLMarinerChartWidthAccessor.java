/*
 * Maps the chart width property to and from an mcs-chart-width element. On write, the stored value
 * visits the element builder to fill a new element, and null comes back when no width is set. On
 * read, an inherit marker is taken first; otherwise the element must parse as a percentage, or a
 * RepositoryException is thrown.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * JDOM based accessor for the marinerChartWidth theme.
 */
public class XMLMarinerChartWidthAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    /**
     * Write the mariner chart width to an XML element.
     * @param properties
     */
    public Element writePropertyElement(StyleProperties properties) {

        StyleValue value = properties.getMarinerChartWidth();
        Element element = null;
        // Null means no width is set, so the caller gets null instead of an element.
        if (value != null) {
            element = new Element("mcs-chart-width",
                                  XMLAccessorHelper.NAMESPACE);

            value.visit(elementBuilder, element);
        }
        return element;
    }

    public void readPropertyElement(StyleProperties properties,
                                    Element element)
            throws RepositoryException {
        StyleValue value = null;
        // As for the chart height, only a percentage is accepted apart from inherit.
        if ((value = makeInherit(element)) == null) {
            value = makePercentage(element);
        }
        // The exception comes before the setter, so a bad element never clears the current width.
        if (value == null) {
            throw new RepositoryException("Invalid marinerChartWidth" +
                    " attributes " + element);
        }
        properties.setMarinerChartWidth(value);
    }
}
