/*
 * Builds one shared mapper that pairs the clear keywords none, left, right and both with the
 * indexes 0 to 3.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css clear keywords.
 */
public class ClearKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new ClearKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected ClearKeywordMapper() {
        super(4);

        // none takes 0 here, unlike the float mapper, where it is 2.
        this.addMapping(0, "none");
        this.addMapping(1, "left");
        this.addMapping(2, "right");
        this.addMapping(3, "both");
    }
}
