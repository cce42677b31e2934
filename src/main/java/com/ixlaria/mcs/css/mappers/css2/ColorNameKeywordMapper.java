/*
 * Builds one shared mapper holding 44 colour keywords: the basic names aqua to yellow at 0 to 15,
 * then the system colour names from ActiveBorder at 16 to WindowText at 43. getSingleton returns
 * that instance, and the class is also typed as a ColorNameEnumeration.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.ColorNameEnumeration;

/**
 * The mapper for the css color name (the 16 basic colors, then the 28 system colors) keywords.
 */
public class ColorNameKeywordMapper
        extends KeywordMapper
        implements ColorNameEnumeration {

    private static KeywordMapper singleton =
            new ColorNameKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected ColorNameKeywordMapper() {
        // 44 is the 16 basic colours plus the 28 system colours added below.
        super(44);

        // The basic names are lower case and in alphabetical order, so each name's index is its
        // place among these sixteen; for example red is 11.
        this.addMapping(0, "aqua");
        this.addMapping(1, "black");
        this.addMapping(2, "blue");
        this.addMapping(3, "fuchsia");
        this.addMapping(4, "gray");
        this.addMapping(5, "green");
        this.addMapping(6, "lime");
        this.addMapping(7, "maroon");
        this.addMapping(8, "navy");
        this.addMapping(9, "olive");
        this.addMapping(10, "purple");
        this.addMapping(11, "red");
        this.addMapping(12, "silver");
        this.addMapping(13, "teal");
        this.addMapping(14, "white");
        this.addMapping(15, "yellow");
        // The system colour names keep the mixed case written here and are also in alphabetical
        // order. They start right after yellow at 15, so for example ButtonFace is 20.
        this.addMapping(16, "ActiveBorder");
        this.addMapping(17, "ActiveCaption");
        this.addMapping(18, "AppWorkspace");
        this.addMapping(19, "Background");
        this.addMapping(20, "ButtonFace");
        this.addMapping(21, "ButtonHighlight");
        this.addMapping(22, "ButtonShadow");
        this.addMapping(23, "ButtonText");
        this.addMapping(24, "CaptionText");
        this.addMapping(25, "GrayText");
        this.addMapping(26, "Highlight");
        this.addMapping(27, "HighlightText");
        this.addMapping(28, "InactiveBorder");
        this.addMapping(29, "InactiveCaption");
        this.addMapping(30, "InactiveCaptionText");
        this.addMapping(31, "InfoBackground");
        this.addMapping(32, "InfoText");
        this.addMapping(33, "Menu");
        this.addMapping(34, "MenuText");
        this.addMapping(35, "Scrollbar");
        this.addMapping(36, "ThreeDDarkShadow");
        this.addMapping(37, "ThreeDFace");
        this.addMapping(38, "ThreeDHighlight");
        this.addMapping(39, "ThreeDLightShadow");
        this.addMapping(40, "ThreeDShadow");
        this.addMapping(41, "Window");
        this.addMapping(42, "WindowFrame");
        this.addMapping(43, "WindowText");
    }
}
