/*
 * Builds one shared mapper that pairs normal, italic and oblique with 0, 1 and 2, and each
 * getSingleton call returns it unchanged.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css font-style keywords.
 */
public class FontStyleKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new FontStyleKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected FontStyleKeywordMapper() {
        super(3);

        this.addMapping(0, "normal");
        this.addMapping(1, "italic");
        this.addMapping(2, "oblique");
    }
}
