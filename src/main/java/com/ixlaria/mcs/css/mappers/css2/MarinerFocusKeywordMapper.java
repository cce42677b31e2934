/*
 * Builds, once at class load, the one shared mapper for the mariner-focus keywords, normal at
 * index 0 and none at 1; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css mariner-focus keywords.
 */
public class MarinerFocusKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new MarinerFocusKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerFocusKeywordMapper() {
        super(2);

        this.addMapping(0, "normal");
        this.addMapping(1, "none");
    }
}
