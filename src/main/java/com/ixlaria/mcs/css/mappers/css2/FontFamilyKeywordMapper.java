/*
 * Builds one shared mapper for the five generic font families, from serif at 0 to monospace at 4;
 * no specific family names are among its keywords.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css generic font family keywords.
 */
public class FontFamilyKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new FontFamilyKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected FontFamilyKeywordMapper() {
        super(5);

        this.addMapping(0, "serif");
        this.addMapping(1, "sans-serif");
        this.addMapping(2, "cursive");
        this.addMapping(3, "fantasy");
        this.addMapping(4, "monospace");
    }
}
