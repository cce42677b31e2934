/*
 * Builds one shared mapper that pairs the four background-repeat keywords with the indexes 0 to 3,
 * in the order they are added.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css background-repeat keywords.
 */
public class BackgroundRepeatKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new BackgroundRepeatKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected BackgroundRepeatKeywordMapper() {
        // The 4 matches the four addMapping calls, which use each index from 0 to 3 once.
        super(4);

        this.addMapping(0, "repeat");
        this.addMapping(1, "repeat-x");
        this.addMapping(2, "repeat-y");
        this.addMapping(3, "no-repeat");
    }
}
