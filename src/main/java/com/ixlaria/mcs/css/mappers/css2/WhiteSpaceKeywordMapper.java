/*
 * Builds, once at class load, the one shared mapper for the three white-space keywords, normal,
 * pre and nowrap at indices 0 to 2; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css white-space keywords.
 */
public class WhiteSpaceKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new WhiteSpaceKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected WhiteSpaceKeywordMapper() {
        super(3);

        this.addMapping(0, "normal");
        this.addMapping(1, "pre");
        this.addMapping(2, "nowrap");
    }
}
