/*
 * Converts mcs-mmflash-scaled-align, either inherit or a pair of horizontal and vertical keywords,
 * between StyleProperties and XML. Writing visits the whole value onto the element and, for a
 * pair, adds a first and a second child for each half that is present. Reading returns inherit, or
 * builds a pair with the element's priority from those children. The keyword mapper is instance
 * state that is switched before each half, to the X mapper for first and the Y mapper for second,
 * so that order must be kept and calls on one instance must not interleave.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMMFlashXScaledAlignKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMMFlashYScaledAlignKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;

import org.jdom.Element;

/**
 * Responsible for getting the <mcs-mmflash-scaled-align> sub-element
 * of the <style> element from an JDOM: inherit, or a pair of a horizontal
 * and a vertical keyword.
 */
public class XMLMarinerMMFlashScaledAlignAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties styleProperties)
            throws RepositoryException {

        StyleValue scaledAlign =
                styleProperties.getMarinerMMFlashScaledAlign();

        Element element = null;

        if (scaledAlign != null) {

            element = new Element("mcs-mmflash-scaled-align",
                                  XMLAccessorHelper.NAMESPACE);

            scaledAlign.visit(getElementBuilder(), element);

            // Only a pair gets child elements; an inherit value is fully written by the visit
            // above.
            if (scaledAlign.getValueType() == StyleValue.VALUE_PAIR) {

                StylePair pair = (StylePair) scaledAlign;

                StyleValue xValue = pair.getFirst();
                StyleValue yValue = pair.getSecond();
                // A pair with neither half set is rejected instead of being written as an empty
                // element.
                if (xValue == null && yValue == null) {
                    throw new RepositoryException("marinerMMFlashScaledAlign "
                        + "cannot be empty");
                }
                if (xValue != null) {
                    Element first = new Element(XMLPairElements.FIRST.toString(),
                                                XMLAccessorHelper.NAMESPACE);
                    // The mapper has to be switched before the visit so the first half is written
                    // with horizontal keywords; the second half switches it again.
                    setPropertyMapper(MarinerMMFlashXScaledAlignKeywordMapper.
                                      getSingleton());
                    xValue.visit(getElementBuilder(), first);
                    element.addContent(first);
                }
                if (yValue != null) {
                    Element second = new Element(XMLPairElements.SECOND.toString(),
                                                 XMLAccessorHelper.NAMESPACE);
                    setPropertyMapper(MarinerMMFlashYScaledAlignKeywordMapper.
                                      getSingleton());
                    yValue.visit(getElementBuilder(), second);
                    element.addContent(second);
                }
            }
        }
        return element;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties styleProperties,
                                    Element element)
            throws RepositoryException {

        StyleValue scaledAlign = null;
        // Inherit wins, and the pair children are read only when the element is not inherit.
        if ((scaledAlign = makeInherit(element)) == null) {

            // The priority is read from the outer element and applied to the whole pair, not to
            // each half.
            int priority = getPriority(element);

            Element first = element.getChild(XMLPairElements.FIRST.toString(),
                                             XMLAccessorHelper.NAMESPACE);
            Element second = element.getChild(XMLPairElements.SECOND.toString(),
                                              XMLAccessorHelper.NAMESPACE);

            // Example: a first child holding a keyword and no second child gives xValue set and
            // yValue null, so the stored pair has only its first half; with both children missing,
            // the exception below is thrown.
            setPropertyMapper(
                    MarinerMMFlashXScaledAlignKeywordMapper.getSingleton());
            StyleValue xValue = readStyleValue(first);
            setPropertyMapper(
                    MarinerMMFlashYScaledAlignKeywordMapper.getSingleton());
            StyleValue yValue = readStyleValue(second);
            if (xValue == null && yValue == null) {
                throw new RepositoryException("marinerMMFlashScaledAlign "
                    + "cannot be empty");
            }
            scaledAlign = StyleValueFactory.getPair(xValue, yValue, priority);
        }

        styleProperties.setMarinerMMFlashScaledAlign(scaledAlign);
    }

    /**
     * Reads the keyword of one half of the pair, null if the half is absent.
     */
    protected StyleValue readStyleValue(Element element)
            throws RepositoryException {
        StyleValue value = null;
        // An absent child is not an error and simply leaves that half of the pair empty.
        if (null == element) {
            return null;
        }
        // A child that is present but holds no keyword is an error, unlike an absent child.
        if (null == (value = makeKeyword(element))) {
            throw new RepositoryException(
                "Invalid marinerMMFlashScaledAlign attributes " + element);
        }
        return value;
    }
}
