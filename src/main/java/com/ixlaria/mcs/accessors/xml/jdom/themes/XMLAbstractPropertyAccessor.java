package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.themes.StyleAngle;
import com.ixlaria.mcs.themes.StyleComponentURI;
import com.ixlaria.mcs.themes.StyleInteger;
import com.ixlaria.mcs.themes.StyleNumber;
import com.ixlaria.mcs.themes.StyleTime;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;

import org.jdom.Element;

/**
 * The base of the accessors of the style properties: a property element is
 * written by visiting its value with an {@link XMLStyleValueElementBuilder},
 * and the <code>make</code> methods read back the value that the builder
 * wrote as attributes of the element. Each of them returns null when the
 * element does not hold a value of its kind.
 */
public abstract class XMLAbstractPropertyAccessor
        implements XMLPropertyAccessor, XMLPropertyConstants {

    /**
     * Writes the values of the property on its element.
     */
    protected XMLStyleValueElementBuilder elementBuilder;

    /**
     * Maps the keywords of the property, null if it has none.
     */
    protected KeywordMapper propertyMapper;

    /**
     * Initialise an accessor for a property without keywords.
     */
    public XMLAbstractPropertyAccessor() {
        this(null);
    }

    /**
     * Initialise.
     *
     * @param propertyMapper maps the keywords of the property.
     */
    public XMLAbstractPropertyAccessor(KeywordMapper propertyMapper) {
        this.propertyMapper = propertyMapper;
        elementBuilder = new XMLStyleValueElementBuilder(propertyMapper);
    }

    public XMLStyleValueElementBuilder getElementBuilder() {
        return elementBuilder;
    }

    /**
     * Sets the mapper of the keywords written and read from now on.
     */
    public void setPropertyMapper(KeywordMapper propertyMapper) {
        this.propertyMapper = propertyMapper;
        elementBuilder.setPropertyMapper(propertyMapper);
    }

    /**
     * Returns the priority written on an element: important or normal.
     */
    protected int getPriority(Element element) {
        return IMPORTANT.equals(element.getAttributeValue(PRIORITY_ATTRIBUTE))
                ? StyleValue.PRIORITY_IMPORTANT : StyleValue.PRIORITY_NORMAL;
    }

    protected StyleValue makeInherit(Element element) {
        return element.getAttribute(INHERIT_ATTRIBUTE) == null ? null
                : StyleValueFactory.getInherit(getPriority(element));
    }

    /**
     * Reads a keyword of the property; an unknown keyword reads as null.
     */
    protected StyleValue makeKeyword(Element element) {
        int value = propertyMapper == null ? -1
                : propertyMapper.getEnumerationValue(
                        element.getAttributeValue(KEYWORD_ATTRIBUTE));
        return value == -1 ? null
                : StyleValueFactory.getKeyword(value, getPriority(element));
    }

    protected StyleValue makeLength(Element element) {
        String length = element.getAttributeValue(LENGTH_ATTRIBUTE);
        return length == null ? null : StyleValueFactory.getLength(
                Double.parseDouble(length),
                XMLStyleValueElementBuilder.lengthMapper.getEnumerationValue(
                        element.getAttributeValue(LENGTH_UNITS_ATTRIBUTE)),
                getPriority(element));
    }

    protected StyleValue makePercentage(Element element) {
        String percentage = element.getAttributeValue(PERCENTAGE_ATTRIBUTE);
        return percentage == null ? null : StyleValueFactory.getPercentage(
                Double.parseDouble(percentage), getPriority(element));
    }

    /**
     * Reads a color given by name, as <code>#rrggbb</code> or by its red,
     * green and blue percentages.
     */
    protected StyleValue makeColor(Element element) {
        int priority = getPriority(element);
        String name = element.getAttributeValue(COLOR_ATTRIBUTE);
        if (name != null) {
            int value = XMLStyleValueElementBuilder.colorMapper
                    .getEnumerationValue(name);
            return value == -1 ? null
                    : StyleValueFactory.getColorByName(value, priority);
        }
        String rgb = element.getAttributeValue(RGB_ATTRIBUTE);
        if (rgb != null) {
            return StyleValueFactory.getColorByRGB(
                    Integer.parseInt(rgb.substring(1), 16), priority);
        }
        String red = element.getAttributeValue(RED_ATTRIBUTE);
        if (red != null) {
            return StyleValueFactory.getColorByPercentages(
                    Double.parseDouble(red),
                    Double.parseDouble(
                            element.getAttributeValue(GREEN_ATTRIBUTE)),
                    Double.parseDouble(
                            element.getAttributeValue(BLUE_ATTRIBUTE)),
                    priority);
        }
        return null;
    }

    protected StyleValue makeURI(Element element) {
        String uri = element.getAttributeValue(URI_ATTRIBUTE);
        return uri == null ? null
                : StyleValueFactory.getURI(uri, getPriority(element));
    }

    protected StyleValue makeComponentURI(Element element) {
        String uri = element.getAttributeValue(COMPONENT_URI_ATTRIBUTE);
        return uri == null ? null
                : prioritise(new StyleComponentURI(uri), element);
    }

    protected StyleValue makeString(Element element) {
        String string = element.getAttributeValue(STRING_ATTRIBUTE);
        return string == null ? null
                : StyleValueFactory.getString(string, getPriority(element));
    }

    protected StyleValue makeInteger(Element element) {
        String integer = element.getAttributeValue(INTEGER_ATTRIBUTE);
        return integer == null ? null : prioritise(
                new StyleInteger(Integer.parseInt(integer)), element);
    }

    protected StyleValue makeNumber(Element element) {
        String number = element.getAttributeValue(NUMBER_ATTRIBUTE);
        return number == null ? null : prioritise(
                new StyleNumber(Double.parseDouble(number)), element);
    }

    protected StyleValue makeAngle(Element element) {
        String angle = element.getAttributeValue(ANGLE_ATTRIBUTE);
        return angle == null ? null : prioritise(new StyleAngle(
                Double.parseDouble(angle),
                XMLStyleValueElementBuilder.angleMapper.getEnumerationValue(
                        element.getAttributeValue(ANGLE_UNITS_ATTRIBUTE))),
                element);
    }

    protected StyleValue makeTime(Element element) {
        String time = element.getAttributeValue(TIME_ATTRIBUTE);
        return time == null ? null : prioritise(new StyleTime(
                Double.parseDouble(time),
                XMLStyleValueElementBuilder.timeMapper.getEnumerationValue(
                        element.getAttributeValue(TIME_UNITS_ATTRIBUTE))),
                element);
    }

    /**
     * Gives a value the priority written on its element.
     */
    private StyleValue prioritise(StyleValue value, Element element) {
        value.setPriority(getPriority(element));
        return value;
    }
}
