/*
 * Builds, once at class load, the one shared mapper whose only margin width keyword is auto, at
 * index 0; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css margin width keywords.
 */
public class MarginWidthKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new MarginWidthKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarginWidthKeywordMapper() {
        super(1);

        this.addMapping(0, "auto");
    }
}
