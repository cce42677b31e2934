package com.ixlaria.mcs.protocols.html.css.emulator.styles;

import com.ixlaria.mcs.dom.Element;
import com.ixlaria.mcs.protocols.css.emulator.styles.Style;

/**
 * A style as HTML 3.2 writes it, with the font, list, link colour and rule
 * values that HTML 3.2 has its own attributes for.
 */
public abstract class HTMLVersion3_2Style implements Style {

    public abstract boolean hasBoldFontWeight();

    /**
     * The HTML font size, 1 to 7, or 0 when the style sets none.
     */
    public abstract int getFontSizeAsInt();

    public abstract String getOrderedListStyleType();

    public abstract String getUnorderedListStyleType();

    public abstract void addLinkActive(Element element, String attribute);

    public abstract void addLinkNormal(Element element, String attribute);

    public abstract void addLinkVisited(Element element, String attribute);

    public abstract void addHRSize(Element element, String attribute);

    public abstract void addHRWidth(Element element, String attribute);

    public abstract void addHRAlign(Element element, String attribute);

    public abstract void addHRNoShade(Element element, String attribute);
}
