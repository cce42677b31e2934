package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BackgroundXPositionKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.BackgroundYPositionKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;

import org.jdom.Element;

/**
 * Responsible for getting the <background-position> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBackgroundPositionAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    /**
     * Write the background position property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     * @throws RepositoryException If the pair value is empty.
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            throws RepositoryException {

        // The write path visits the whole value onto the new element first. For a pair, it then
        // appends the first and second children, so both steps add content to the same element.
        StyleValue backgroundPosition =
                styleProperties.getBackgroundPosition();

        Element element = null;

        if (backgroundPosition != null) {

            element = new Element("background-position", XMLAccessorHelper.NAMESPACE);

            backgroundPosition.visit(getElementBuilder(),element);

            // 10 is the value type of a pair
            if (backgroundPosition.getValueType() == StyleValue.VALUE_PAIR) {

                StylePair pair = (StylePair)backgroundPosition;

                StyleValue xValue = pair.getFirst();
                StyleValue yValue = pair.getSecond();
                // A pair with both halves null is rejected. A single null half is allowed and its
                // child element is just left out, and readPropertyElement reads such a one-sided
                // element back into a pair.
                if (xValue == null && yValue == null) {
                    throw new RepositoryException("backgroundPosition "
                        + "cannot be empty");
                }
                if (xValue != null) {
                    Element first = new Element(XMLPairElements.FIRST.toString(),
                                                XMLAccessorHelper.NAMESPACE);
                    // The mapper is switched before each visit so x and y keywords each go through
                    // their own mapper. Once this method returns, the last mapper set is still in
                    // place, which is the y mapper whenever a y value exists.
                    setPropertyMapper(BackgroundXPositionKeywordMapper.
                                      getSingleton());
                    xValue.visit(getElementBuilder(), first);
                    element.addContent(first);
                }
                if (yValue != null) {
                    Element second = new Element(XMLPairElements.SECOND.toString(),
                                                 XMLAccessorHelper.NAMESPACE);
                    setPropertyMapper(BackgroundYPositionKeywordMapper.
                                      getSingleton());
                    yValue.visit(getElementBuilder(), second);
                    element.addContent(second);
                }

            }
        }
        return element;
    }

    /**
     * Reads a <background-position> element. An inherit value is used as is. Otherwise the first
     * and second children are read as the x and y halves of a pair at the element's priority.
     * RepositoryException is thrown if both halves are absent or a present half holds no valid
     * value.
     */
    public void readPropertyElement(StyleProperties styleProperties,
                                    Element element)
            throws RepositoryException {

        StyleValue backgroundPosition = null;
        if ((backgroundPosition = makeInherit(element)) == null) {

            // Priority is read only when the value is not inherit.
            int priority = getPriority(element);

            Element first = element.getChild(XMLPairElements.FIRST.toString(),
                                             XMLAccessorHelper.NAMESPACE);
            Element second = element.getChild(XMLPairElements.SECOND.toString(),
                                              XMLAccessorHelper.NAMESPACE);

            // Set the mapper to the x specific instance and
            // read in the values.
            setPropertyMapper(BackgroundXPositionKeywordMapper.getSingleton());
            // Each half needs its own mapper set just before its read, so these two steps must not
            // be reordered or merged.
            StyleValue xValue = readStyleValue(first);
            // Set the mapper to the y specific instance and
            // read in the values.
            setPropertyMapper(BackgroundYPositionKeywordMapper.getSingleton());
            StyleValue yValue = readStyleValue(second);
            if (xValue == null && yValue == null) {
                throw new RepositoryException("backgroundPosition "
                    + "cannot be empty");
            } else {
               backgroundPosition = StyleValueFactory.
                    getPair(xValue, yValue, priority);
            }
        }

        styleProperties.setBackgroundPosition(backgroundPosition);
    }

    /**
     * Reads one half of the position. A missing child gives null rather than an error. A present
     * child must parse as a keyword, a length or a percentage, tried in that order with the first
     * match kept, or RepositoryException is thrown.
     */
    protected StyleValue readStyleValue(Element element)
            throws RepositoryException {
        StyleValue value = null;
        // the element can be null if there is only an x or y value
        if (null == element) {
            return null;
        }
        if ((value = makeKeyword(element)) != null) {
        } else if ((value = makeLength(element)) != null) {
        } else if ((value = makePercentage(element)) != null) {
        }

        if (null == value) {
            throw new RepositoryException(
                "Invalid backgroundPosition attributes " + element);
        }
        return value;
    }
}
