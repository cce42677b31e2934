/*
 * Builds, once at class load, the one shared mapper for the two list-style-position keywords,
 * inside at index 0 and outside at 1; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css list-style-position keywords.
 */
public class ListStylePositionKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new ListStylePositionKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected ListStylePositionKeywordMapper() {
        super(2);

        this.addMapping(0, "inside");
        this.addMapping(1, "outside");
    }
}
