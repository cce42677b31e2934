/*
 * Builds, once at class load, the one shared mapper whose only keyword is list-style-image's none,
 * at index 0; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css list-style-image keywords.
 */
public class ListStyleImageKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new ListStyleImageKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected ListStyleImageKeywordMapper() {
        super(1);

        this.addMapping(0, "none");
    }
}
