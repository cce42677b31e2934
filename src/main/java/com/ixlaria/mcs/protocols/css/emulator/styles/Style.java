package com.ixlaria.mcs.protocols.css.emulator.styles;

import com.ixlaria.mcs.dom.Element;

/**
 * The style of an element for a protocol that writes styles as markup: each
 * getter gives a property's value as the markup writes it, or null when the
 * style does not set it, and each adder sets the named attribute of an
 * element to that value when it is set.
 */
public interface Style {

    String getBackgroundColor();

    String getBorderTopWidth();

    String getColor();

    String getFontFamily();

    String getFontStyle();

    String getLetterSpacing();

    String getLineHeight();

    String getListStyleType();

    String getTextAlign();

    String getTextDecoration();

    String getVerticalAlign();

    String getWhiteSpace();

    String getWidth();

    void addBackgroundColor(Element element, String attribute);

    void addBackgroundImage(Element element, String attribute);

    void addBorderTopWidth(Element element, String attribute);

    void addMarginTop(Element element, String attribute);

    void addPaddingTop(Element element, String attribute);

    void addTextAlign(Element element, String attribute);

    void addVerticalAlign(Element element, String attribute);

    void addWidth(Element element, String attribute);
}
