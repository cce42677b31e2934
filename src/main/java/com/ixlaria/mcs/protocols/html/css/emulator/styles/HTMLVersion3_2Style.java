package com.ixlaria.mcs.protocols.html.css.emulator.styles;

import com.ixlaria.mcs.dom.Element;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.css.emulator.styles.IxlariaProtocolStyle;
import com.ixlaria.mcs.themes.StyleProperties;

import java.util.Arrays;
import java.util.List;

/**
 * A style as HTML 3.2 writes it: the values go into the attributes HTML 3.2
 * has for them, and the font, list, link colour and rule values have their
 * own forms.
 */
public class HTMLVersion3_2Style extends IxlariaProtocolStyle {

    /**
     * The font weights written as bold.
     */
    private static final List BOLD = Arrays.asList(new String[] {
        "bold", "bolder", "600", "700", "800", "900"});

    /**
     * The font size keywords, by HTML font size; the two smallest both give
     * size one.
     */
    private static final List SIZES = Arrays.asList(new String[] {
        "xx-small", "x-small", "small", "medium", "large", "x-large",
        "xx-large"});

    /**
     * The largest size in pixels of each HTML font size but the last.
     */
    private static final int[] PIXELS = {10, 13, 16, 18, 24, 32};

    public HTMLVersion3_2Style(StyleProperties styles,
                               IxlariaProtocol protocol) {
        super(styles, protocol);
    }

    /**
     * Sets the attribute to the value when the value is set.
     */
    private static void add(Element element, String attribute, String value) {
        if (value != null) {
            element.setAttribute(attribute, value);
        }
    }

    /**
     * The value without a "px" unit, as HTML 3.2 writes pixel sizes.
     */
    private static String pixels(String value) {
        return value != null && value.endsWith("px")
                ? value.substring(0, value.length() - 2) : value;
    }

    public boolean hasBoldFontWeight() {
        return BOLD.contains(getFontWeight());
    }

    /**
     * The HTML font size, 1 to 7, of a size keyword or a size in pixels or
     * points, or 0 when the style sets none of these.
     */
    public int getFontSizeAsInt() {
        String size = getFontSize();
        if (size == null) {
            return 0;
        }
        int index = SIZES.indexOf(size);
        if (index >= 0) {
            return Math.max(index, 1);
        }
        double pixels;
        try {
            pixels = Double.parseDouble(size.substring(0, size.length() - 2));
        } catch (RuntimeException e) {
            return 0;
        }
        if (size.endsWith("pt")) {
            pixels = pixels * 4 / 3;
        } else if (!size.endsWith("px")) {
            return 0;
        }
        for (index = 0; index < PIXELS.length && pixels > PIXELS[index];) {
            index++;
        }
        return index + 1;
    }

    /**
     * The type of an ordered list: 1, a, A, i or I, or null.
     */
    public String getOrderedListStyleType() {
        String type = getListStyleType();
        if ("decimal".equals(type)) {
            return "1";
        } else if ("lower-alpha".equals(type) || "lower-latin".equals(type)) {
            return "a";
        } else if ("upper-alpha".equals(type) || "upper-latin".equals(type)) {
            return "A";
        } else if ("lower-roman".equals(type)) {
            return "i";
        } else if ("upper-roman".equals(type)) {
            return "I";
        }
        return null;
    }

    /**
     * The type of an unordered list: disc, circle or square, or null.
     */
    public String getUnorderedListStyleType() {
        String type = getListStyleType();
        return "disc".equals(type) || "circle".equals(type)
                || "square".equals(type) ? type : null;
    }

    public void addBackgroundColor(Element element, String attribute) {
        add(element, attribute, getBackgroundColor());
    }

    public void addBackgroundImage(Element element, String attribute) {
        add(element, attribute, getBackgroundImage());
    }

    /**
     * The border of a table: the pixel width of its first side that has one.
     */
    public void addBorderTopWidth(Element element, String attribute) {
        add(element, attribute, getBorderWidth());
    }

    /**
     * The cell spacing of a table: its margins in pixels, averaged.
     */
    public void addMarginTop(Element element, String attribute) {
        add(element, attribute, getDeprecatedCellSpacing());
    }

    /**
     * The cell padding of a table: its padding in pixels, averaged.
     */
    public void addPaddingTop(Element element, String attribute) {
        add(element, attribute, getCellPadding());
    }

    public void addTextAlign(Element element, String attribute) {
        add(element, attribute, getTextAlign());
    }

    public void addVerticalAlign(Element element, String attribute) {
        add(element, attribute, getVerticalAlign());
    }

    public void addWidth(Element element, String attribute) {
        add(element, attribute, pixels(getWidth()));
    }

    /**
     * The colour of active links, from the style of a:active.
     */
    public void addLinkActive(Element element, String attribute) {
        add(element, attribute, getColor());
    }

    public void addLinkNormal(Element element, String attribute) {
        add(element, attribute, getColor());
    }

    public void addLinkVisited(Element element, String attribute) {
        add(element, attribute, getColor());
    }

    /**
     * The thickness of a rule, from its height.
     */
    public void addHRSize(Element element, String attribute) {
        add(element, attribute, pixels(getHeight()));
    }

    public void addHRWidth(Element element, String attribute) {
        add(element, attribute, pixels(getWidth()));
    }

    public void addHRAlign(Element element, String attribute) {
        add(element, attribute, getTextAlign());
    }

    /**
     * A rule is solid, not shaded, when its top border style is solid.
     */
    public void addHRNoShade(Element element, String attribute) {
        if ("solid".equals(getBorderTopStyle())) {
            element.setAttribute(attribute, attribute);
        }
    }
}
