/*
 * Builds, once at class load, the one shared mapper whose only word-spacing keyword is normal, at
 * index 0; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css word-spacing keywords.
 */
public class WordSpacingKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new WordSpacingKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected WordSpacingKeywordMapper() {
        super(1);

        this.addMapping(0, "normal");
    }
}
