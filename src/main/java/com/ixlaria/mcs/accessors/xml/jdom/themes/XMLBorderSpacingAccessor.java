package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;

import org.jdom.Element;

/**
 * Responsible for getting the <border-spacing> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBorderSpacingAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    /**
     * Write the border spacing property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     * @throws RepositoryException If the pair value is empty.
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            throws RepositoryException {

        StyleValue borderSpacing =
                styleProperties.getBorderSpacing();

        Element element = null;

        if (borderSpacing != null) {

            element = new Element("border-spacing", XMLAccessorHelper.NAMESPACE);

            // The write path visits the whole value onto the new element first. For a pair, it
            // then appends the first and second children to that same element.
            borderSpacing.visit(getElementBuilder(),element);

            // 10 is the value type of a pair
            if (borderSpacing.getValueType() == StyleValue.VALUE_PAIR) {

                StylePair pair = (StylePair)borderSpacing;

                StyleValue xValue = pair.getFirst();
                StyleValue yValue = pair.getSecond();
                // A pair with both halves null is rejected. A single null half just leaves out its
                // child, and readPropertyElement accepts such a one-sided element back.
                if (xValue == null && yValue == null) {
                    throw new RepositoryException("borderSpacing cannot be "
                        + "empty");
                }
                // No property mapper is set for either half here, and the read side accepts
                // lengths only.
                if (xValue != null) {
                    Element first = new Element(XMLPairElements.FIRST.toString(),
                                                XMLAccessorHelper.NAMESPACE);
                    xValue.visit(getElementBuilder(), first);
                    element.addContent(first);
                }
                if (yValue != null) {
                    Element second = new Element(XMLPairElements.SECOND.toString(),
                                                 XMLAccessorHelper.NAMESPACE);
                    yValue.visit(getElementBuilder(), second);
                    element.addContent(second);
                }
            }
        }
        return element;
    }

    /**
     * Read the <border-spacing> XML element into the border spacing
     * property of <code>StyleProperties</code>.
     *
     * @param styleProperties The properties in which the value is stored.
     * @param element         The element to read.
     * @throws RepositoryException If the element holds no valid value.
     */
    public void readPropertyElement(StyleProperties styleProperties,
                                    Element element)
            throws RepositoryException {


        StyleValue borderSpacing = null;
        if ((borderSpacing = makeInherit(element)) == null) {

            // Priority is read only when the value is not inherit, and it is applied to the pair
            // as a whole.
            int priority = getPriority(element);

            Element first = element.getChild(XMLPairElements.FIRST.toString(),
                                             XMLAccessorHelper.NAMESPACE);
            Element second = element.getChild(XMLPairElements.SECOND.toString(),
                                              XMLAccessorHelper.NAMESPACE);

            // A missing first or second child reads as null, so either half may be absent. If both
            // are absent, an exception is thrown below.
            StyleValue xValue = readStyleValue(first);
            StyleValue yValue = readStyleValue(second);
            if (xValue == null && yValue == null) {
                throw new RepositoryException("borderSpacing cannot be "
                    + "empty");
            } else {
               borderSpacing = StyleValueFactory.
                    getPair(xValue, yValue, priority);
            }
        }

        styleProperties.setBorderSpacing(borderSpacing);
    }

        /**
     * Read the length value at this element.
     *
     * @param element The element to inspect
     * @return The StyleValue described by element, or null if element is null
     * @throws RepositoryException If a problem is encountered
     */
    protected StyleValue readStyleValue(Element element)
            throws RepositoryException {
        StyleValue value = null;

        if (null == element) {
            return null;
        }
        // Only a length is accepted. Anything makeLength does not return a value for reaches the
        // throw below.
        if ((value = makeLength(element)) != null) {
        }

        if (null == value) {
            throw new RepositoryException(
                "Invalid borderSpacing attributes " + element);
        }
        return value;
    }
}
