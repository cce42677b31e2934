/*
 * Builds, once at class load, the one shared mapper whose only keyword is letter-spacing's normal,
 * at index 0; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css letter-spacing keywords.
 */
public class LetterSpacingKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new LetterSpacingKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected LetterSpacingKeywordMapper() {
        super(1);

        this.addMapping(0, "normal");
    }
}
