package com.ixlaria.mcs.old.accessors.xml.themes;

import com.ixlaria.mcs.old.accessors.xml.XMLAccessorConstants;
import com.ixlaria.mcs.old.accessors.xml.themes.mappers.CSS2KeywordMapperFactory;
import com.ixlaria.mcs.old.themes.StyleAngle;
import com.ixlaria.mcs.old.themes.StyleBitSet;
import com.ixlaria.mcs.old.themes.StyleColor;
import com.ixlaria.mcs.old.themes.StyleComponentURI;
import com.ixlaria.mcs.old.themes.StyleInherit;
import com.ixlaria.mcs.old.themes.StyleInteger;
import com.ixlaria.mcs.old.themes.StyleInvalid;
import com.ixlaria.mcs.old.themes.StyleKeyword;
import com.ixlaria.mcs.old.themes.StyleLength;
import com.ixlaria.mcs.old.themes.StyleList;
import com.ixlaria.mcs.old.themes.StyleNumber;
import com.ixlaria.mcs.old.themes.StylePair;
import com.ixlaria.mcs.old.themes.StylePercentage;
import com.ixlaria.mcs.old.themes.StyleString;
import com.ixlaria.mcs.old.themes.StyleTime;
import com.ixlaria.mcs.old.themes.StyleURI;
import com.ixlaria.mcs.old.themes.StyleValue;
import com.ixlaria.mcs.old.themes.StyleValueVisitor;
import com.ixlaria.mcs.old.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.old.themes.mappers.KeywordMapperFactory;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * Constructs an XML Element object from an MCS object model StyleValue.
 *
 * <p>It won't attempt to place the element into any parent document.</p>
 */
public class XMLStyleValueElementBuilder
        implements StyleValueVisitor, XMLAccessorConstants {

    /**
     * Copyright marker.
     */
    private static String mark =
            "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The class specific logger.
     */
    private static Category logger =
            Category.getInstance(XMLStyleValueElementBuilder.class);

    /**
     * The singleton keyword mapper factory.
     */
    protected static KeywordMapperFactory mapperFactory =
            CSS2KeywordMapperFactory.getSingleton();

    /**
     * Mapper for color names.
     */
    protected static KeywordMapper colorMapper =
            mapperFactory.getColorNameKeywordMapper();

    /**
     * Mapper for length units.
     */
    protected static KeywordMapper lengthMapper =
            mapperFactory.getLengthUnitKeywordMapper();

    /**
     * Mapper for time units.
     */
    protected static KeywordMapper timeMapper =
            mapperFactory.getTimeUnitKeywordMapper();

    /**
     * Mapper for angle units.
     */
    protected static KeywordMapper angleMapper =
            mapperFactory.getAngleUnitKeywordMapper();

    /**
     * The specific keyword mapper that was used to create this particular
     * instance.
     *
     * <p>This may be null.</p>
     */
    protected KeywordMapper propertyMapper;

    /**
     * Hexadecimal digits used to format RGB colors.
     */
    private static char[] hexDigits = {
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };


    /**
     * Construct an instance of an XMLStyleValueElementBuilder that will use
     * the specified KeywordMapper.
     */
    public XMLStyleValueElementBuilder(KeywordMapper mapper) {

        // The mapper may be null; it is needed only when StyleKeyword values are visited.
        propertyMapper = mapper;
    }

    /**
     * Construct an instance of an XMLStyleValueElementBuilder.
     */
    public XMLStyleValueElementBuilder() {

        // This leaves propertyMapper null, so keyword values cannot be visited until
        // setPropertyMapper is called.
        this(null);
    }

    // javadoc inherited
    public void visit(StyleAngle angle, Object object) {
        // Every visit method casts its second argument, so callers must pass a JDOM Element.
        Element element = (Element) object;
        setPriority(angle, element);

        element.setAttribute("angle",
                String.valueOf(angle.getNumber()));

        String units = angleMapper.getKeyword(angle.getUnit());

        element.setAttribute("angleUnits", units);
    }

    // javadoc inherited
    public void visit(StyleBitSet bitset, Object object) {
        Element element = (Element) object;

        setPriority(bitset, element);
    }

    // javadoc inherited
    public void visit(StyleColor value, Object object) {
        Element element = (Element) object;
        setPriority(value, element);

        int type = value.getType();

        // Type 0 is a named colour, 1 a packed RGB value and 2 separate red, green and blue
        // components.
        switch (type) {
        case 0:
            // Extract the color name as a keyword
            int name = value.getName();

            String colorName = colorMapper.getKeyword(name);

            element.setAttribute("color", colorName);
            break;
        case 1:
            // Extract the RGB values and create the RGB string

            // get the whole RGB value
            int RGB = value.getRGB();

            // splits them
            int top1 = (RGB & 0xF00000) >> 20;
            // Each mask keeps one 4-bit nibble of the low 24 bits and shifts it down to 0-15, so
            // it always indexes hexDigits; bits above 23 are ignored.
            int bottom1 = (RGB & 0xF0000) >> 16;
            int top2 = (RGB & 0xF000) >> 12;
            int bottom2 = (RGB & 0xF00) >> 8;
            int top3 = (RGB & 0xF0) >> 4;
            int bottom3 = (RGB & 0xF);

            // For example 0x12AB3F gives nibbles 1, 2, a, b, 3, f and "#12ab3f"; leading zeros are
            // kept, so 0x00000A gives "#00000a".
            StringBuffer col = new StringBuffer();
            col.append("#");
            col.append(hexDigits[top1]);
            col.append(hexDigits[bottom1]);
            col.append(hexDigits[top2]);
            col.append(hexDigits[bottom2]);
            col.append(hexDigits[top3]);
            col.append(hexDigits[bottom3]);
            element.setAttribute("rgb", col.toString());
            break;
        case 2:
            element.setAttribute("red",
                    String.valueOf(value.getRed()));

            element.setAttribute("green",
                    String.valueOf(value.getGreen()));

            element.setAttribute("blue",
                    String.valueOf(value.getBlue()));
            break;
        // An unknown type only logs a warning, leaving the element with at most a priority
        // attribute.
        default:
            // Unknown color type.
            logger.warn("Could not decode the StyleValue object " +
                    value);
            break;
        }
    }

    // javadoc inherited      
    public void visit(StyleComponentURI componentURI, Object object) {
        Element element = (Element) object;
        setPriority(componentURI, element);

        // Set the URI
        element.setAttribute("marinerComponentURI",
                componentURI.getURI());
    }

    // javadoc inherited
    public void visit(StyleInherit Inherit, Object object) {
        Element element = (Element) object;
        setPriority(Inherit, element);

        // Set the property to inherit
        element.setAttribute("inherit", "true");
    }

    // javadoc inherited
    public void visit(StyleInteger integer, Object object) {
        Element element = (Element) object;
        setPriority(integer, element);

        element.setAttribute("integer",
                String.valueOf(integer.getInteger()));
    }

    // javadoc inherited
    public void visit(StyleInvalid animation, Object object) {
    }

    // javadoc inherited
    public void visit(StyleKeyword keyword, Object object) {
        Element element = (Element) object;
        setPriority(keyword, element);

        // The number stored in the keyword is mapped through the builder's own mapper, so each
        // property accessor must supply its mapper.
        String name = propertyMapper.getKeyword(keyword.getEnumerationValue());

        element.setAttribute("keyword", name);
    }

    // javadoc inherited
    public void visit(StyleLength length, Object object) {
        Element element = (Element) object;
        setPriority(length, element);

        element.setAttribute("length",
                String.valueOf(length.getNumber()));

        String units = lengthMapper.getKeyword(length.getUnit());

        element.setAttribute("lengthUnits", units);
    }

    // javadoc inherited
    public void visit(StyleList list, Object object) {
        // Only the priority is written for a list; its members are added as child elements by the
        // caller.
        Element element = (Element) object;
        setPriority(list, element);
    }

    // javadoc inherited
    public void visit(StyleNumber number, Object object) {
        Element element = (Element) object;
        setPriority(number, element);

        element.setAttribute("number",
                String.valueOf(number.getNumber()));
    }

    // javadoc inherited
    public void visit(StylePair pair, Object object) {
        // As with lists, a pair writes only its priority here.
        Element element = (Element) object;
        setPriority(pair, element);
    }

    // javadoc inherited
    public void visit(StylePercentage percentage, Object object) {
        Element element = (Element) object;
        setPriority(percentage, element);

        element.setAttribute("percentage",
                String.valueOf(percentage.getPercentage()));
    }

    // javadoc inherited
    public void visit(StyleString string, Object object) {
        Element element = (Element) object;
        setPriority(string, element);

        element.setAttribute("string", string.getString());
    }

    // javadoc inherited
    public void visit(StyleURI uri, Object object) {
        Element element = (Element) object;
        setPriority(uri, element);

        element.setAttribute("uri", uri.getURI());
    }

    // javadoc inherited
    public void visit(StyleTime time, Object object) {
        Element element = (Element) object;
        setPriority(time, element);

        element.setAttribute("time",
                String.valueOf(time.getNumber()));

        String units = timeMapper.getKeyword(time.getUnit());

        element.setAttribute("timeUnits", units);
    }

    /**
     * Marks the element as important if the value has important priority.
     * @param value the style value whose priority is checked
     * @param element the element to mark
     */
    protected void setPriority(StyleValue value, Element element) {
        // Only priority 1 adds the attribute; any other priority leaves the element with no
        // priority attribute.
        if (value.getPriority() == 1) {
            element.setAttribute("priority", "important");
        }
    }

    /**
     * Get the KeywordMapper that was used by the builder (may be null)
     * @return a KeywordMapper
     */
    public KeywordMapper getPropertyMapper() {
        return propertyMapper;
    }

    /**
     * Set the KeywordMapper that should be used by the builder
     * @param mapper The new mapper for the builder
     */
    public void setPropertyMapper(KeywordMapper mapper) {
        // Changing the mapper affects every keyword visited afterwards by this builder.
        propertyMapper = mapper;
    }
}
