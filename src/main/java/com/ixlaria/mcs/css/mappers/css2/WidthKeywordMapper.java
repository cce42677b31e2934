/*
 * Builds, once at class load, the one shared mapper whose only width keyword is auto, at index 0;
 * callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css width keywords.
 */
public class WidthKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new WidthKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected WidthKeywordMapper() {
        super(1);

        this.addMapping(0, "auto");
    }
}
