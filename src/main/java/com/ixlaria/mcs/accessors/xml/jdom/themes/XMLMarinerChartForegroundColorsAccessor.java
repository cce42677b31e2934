/*
 * Converts the chart foreground colours property between StyleProperties and a JDOM element in
 * both directions. writePropertyElement turns a list value into an mcs-chart-foreground-colors
 * element with one item child per entry, and the element builder fills in each item.
 * readPropertyElement rebuilds the list from the item children, trying a colour before a keyword
 * for each one. An inherit marker on the outer element is stored as it is, and the children are
 * not read in that case.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerChartForegroundColorsKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * JDOM based accessor for the marinerChartForegroundColors theme.
 */
public class XMLMarinerChartForegroundColorsAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    /**
     * Passes this property's keyword mapper to the base accessor. Every accessor here that calls
     * makeKeyword is built with a mapper in this way.
     */
    public XMLMarinerChartForegroundColorsAccessor() {
        super(MarinerChartForegroundColorsKeywordMapper.getSingleton());
    }

    /**
     * Write the mariner chart foreground colors to an XML element
     * @param properties
     * @return JDOM element for the mariner chart foreground colors
     */
    public Element writePropertyElement(StyleProperties properties) throws RepositoryException {

        StyleValue value = properties.getMarinerChartForegroundColors();
        Element element = null;
        // An unset property yields null rather than an empty element, so callers must handle a
        // null return.
        if (value != null) {
            element = new Element("mcs-chart-foreground-colors",
            XMLAccessorHelper.NAMESPACE);
            // Value type 8 is a list of values.
            if(value.getValueType() == StyleValue.VALUE_LIST){
                // Only a list-typed value gets item children; a value of any other type leaves the
                // element empty.
                StyleList list = (StyleList)value;
                List foregroundColors = list.getList();
                // A null inner list also leaves the element with no items.
                if(foregroundColors != null){
                    for(Iterator foregroundColorsIter = foregroundColors.iterator(); foregroundColorsIter.hasNext();){
                        StyleValue foregroundColor = (StyleValue)foregroundColorsIter.next();
                        if(foregroundColor != null && foregroundColor.getValueType() != StyleValue.VALUE_COLOR){

                        }
                        // Each entry gets its own item wrapper in list order, so reading the
                        // element back keeps the colours in the same order.
                        Element item = new Element("item",
                            XMLAccessorHelper.NAMESPACE);
                        foregroundColor.visit(getElementBuilder(), item);
                        element.addContent(item);
                    }
                }
            }
        }

        return element;
    }

    public void readPropertyElement(StyleProperties properties,
                                    Element element)
            throws RepositoryException {
        StyleValue value = null;
        // An inherit value stands in for the whole list, and the children are never examined.
        if ((value = makeInherit(element)) == null) {
            List values = new ArrayList();
            // The priority is read once from the outer element and applies to the list as a whole,
            // not to each item.
            int priority = getPriority(element);
            for (Iterator iter = element.getChildren().iterator(); iter.hasNext();) {
                Element child = (Element) iter.next();
                StyleValue keyword = null;
                // A child not named item keeps keyword as null and falls through to the exception
                // below.
                if ("item".equals(child.getName())) {
                    // Colour is tried first, so a child that parses both ways becomes a colour;
                    // makeKeyword runs only when makeColor returns null.
                    keyword = makeColor(child);
                    if (null == keyword) {
                        keyword = makeKeyword(child);
                    }
                }
                if (keyword == null) {
                    throw new RepositoryException(
                            "Invalid mariner-chart-foreground-colors " + element);
                }
                values.add(keyword);
            }
            // With no children the loop adds nothing, and the result is an empty list carrying the
            // element's priority.
            value = StyleValueFactory.getList(values, priority);           
        }
        properties.setMarinerChartForegroundColors(value);
    }
}
