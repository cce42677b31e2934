/*
 * Builds, once at class load, the one shared mapper whose only keyword is line-height's normal, at
 * index 0; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css line-height keywords.
 */
public class LineHeightKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new LineHeightKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected LineHeightKeywordMapper() {
        super(1);

        this.addMapping(0, "normal");
    }
}
