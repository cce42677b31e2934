/*
 * Builds one shared mapper whose only keyword is transparent, at index 0, so the count passed up
 * is 1.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css background-color keywords.
 */
public class BackgroundColorKeywordMapper
        extends KeywordMapper {

    /**
     * Set once during class initialisation and not reassigned in this class.
     */
    private static KeywordMapper singleton =
            new BackgroundColorKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected BackgroundColorKeywordMapper() {
        super(1);

        this.addMapping(0, "transparent");
    }
}
