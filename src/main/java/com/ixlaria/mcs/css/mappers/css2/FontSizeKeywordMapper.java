/*
 * Builds one shared mapper for the font-size keywords, with the absolute sizes first and the
 * relative ones after.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css font-size keywords.
 */
public class FontSizeKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new FontSizeKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected FontSizeKeywordMapper() {
        super(9);

        // xx-small to xx-large take 0 to 6 in ascending size, so medium at 3 sits in the middle;
        // larger and smaller follow at 7 and 8.
        this.addMapping(0, "xx-small");
        this.addMapping(1, "x-small");
        this.addMapping(2, "small");
        this.addMapping(3, "medium");
        this.addMapping(4, "large");
        this.addMapping(5, "x-large");
        this.addMapping(6, "xx-large");
        this.addMapping(7, "larger");
        this.addMapping(8, "smaller");
    }
}
