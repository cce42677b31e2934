package com.ixlaria.mcs.old.accessors.xml.themes;

import com.ixlaria.mcs.old.accessors.xml.themes.mappers.MarinerChartForegroundColorsKeywordMapper;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.themes.StyleList;
import com.ixlaria.mcs.old.themes.StyleProperties;
import com.ixlaria.mcs.old.themes.StyleValue;
import com.ixlaria.mcs.old.themes.StyleValueFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Reads and writes the marinerChartForegroundColors property as a list of chartColor child
 * elements.
 */
public class XMLMarinerChartForegroundColorsAccessor
        extends XMLAbstractPropertyAccessor implements XMLPropertyConstants {

    /**
     * The XML element used to mark a chart color
     */
    public static final String CHART_COLOR_ELEMENT = "chartColor";

    /**
     * The chart foreground colors keyword mapper is used for keyword colour values.
     */
    public XMLMarinerChartForegroundColorsAccessor() {
        // Use the chart foreground colors keyword mapper.
        super(MarinerChartForegroundColorsKeywordMapper.getSingleton());
    }

    /**
     * A property that is not set gives null; a value that is not a list gives an element with no
     * children.
     */
    public Element writePropertyElement(StyleProperties propertySet)
            throws RepositoryException {

        StyleValue fontSize = propertySet.getMarinerChartForegroundColors();

        // Is there a chart foreground colors value specified?
        Element fontSizeElement = null;
        if (fontSize != null) {

            // The list value itself is not visited here, so no priority attribute is written on
            // this element.
            fontSizeElement = new Element("marinerChartForegroundColors");

            // Only a list of values is written out
            if (fontSize.getValueType() == 8) {
                List values = ((StyleList) fontSize).getList();

                // If there are any values in this list
                if (values != null) {

                    // Add each item in the list as a child element
                    Iterator iter = values.iterator();
                    while (iter.hasNext()) {
                        StyleValue value = (StyleValue) iter.next();
                        if (value != null && value.getValueType() != 2) {

                        }
                        Element colorElement = new Element(CHART_COLOR_ELEMENT);

                        value.visit(getElementBuilder(), colorElement);
                        fontSizeElement.addContent(colorElement);
                    }
                    // This return and the one below hand back the same element.
                    return fontSizeElement;
                }
            }

        }
        return fontSizeElement;
    }

    public void readPropertyElement(StyleProperties propertySet, 
                                             Element element)
            throws RepositoryException {
        
        StyleValue fgcolorList = null;
        // An inherit marker replaces the list, and the children are not read.
        if ((fgcolorList = makeInherit(element)) == null) {
            // Go though listOfValues to store individ items
            List listOfValues = new ArrayList();

            // Get the priority for the color list to be applied later
            int priority = getPriority(element);
            for (Iterator i = element.getChildren().iterator();
                                                i.hasNext();) {

                Element elementFGColour = (Element) i.next();

                // The value contained in the child. Probably a color or a
                // keyword.
                StyleValue value = null;
                if (CHART_COLOR_ELEMENT.equals(elementFGColour.getName())) {
                    // A colour is tried first; only when makeColor gives null is the child read as
                    // a keyword.
                    value = makeColor(elementFGColour);
                    // catches color keywords also
                    if (null == value) {
                        value = makeKeyword(elementFGColour);
                    }
                }
                // If the value is still null then there was a problem
                if (value == null) {
                    // Raised for a child not named chartColor, or for one that is neither a colour
                    // nor a keyword.
                    throw new RepositoryException(
                            "Invalid mariner-chart-foreground-colors "
                            + element);
                }
                // Colours keep their document order in the list.
                listOfValues.add(value);
            }
            // Create fgcolor
            fgcolorList = StyleValueFactory.getList(
                    listOfValues, priority);
        }

        // Set the list of colours to be used in Mariner chart
        // foregrounds
        propertySet.setMarinerChartForegroundColors(fgcolorList);
    }
}
