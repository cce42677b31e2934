/*
 * Builds one shared mapper that pairs left, right and none with 0, 1 and 2; none comes last here,
 * unlike in the clear mapper.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css float keywords.
 */
public class FloatKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new FloatKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected FloatKeywordMapper() {
        super(3);

        this.addMapping(0, "left");
        this.addMapping(1, "right");
        this.addMapping(2, "none");
    }
}
