/*
 * Builds one shared mapper that pairs the ten css border-style keywords with the indexes 0 to 9,
 * from none to outset, in the order they are added.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css border style keywords.
 */
public class BorderStyleUnitsKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new BorderStyleUnitsKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected BorderStyleUnitsKeywordMapper() {
        super(10);

        // none and hidden take 0 and 1, ahead of the eight drawn styles at 2 to 9.
        this.addMapping(0, "none");
        this.addMapping(1, "hidden");
        this.addMapping(2, "dotted");
        this.addMapping(3, "dashed");
        this.addMapping(4, "solid");
        this.addMapping(5, "double");
        this.addMapping(6, "groove");
        this.addMapping(7, "ridge");
        this.addMapping(8, "inset");
        this.addMapping(9, "outset");
    }
}
