/*
 * Builds, once at class load, the one shared mapper for the three visibility keywords, visible,
 * hidden and collapse at indices 0 to 2; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css visibility keywords.
 */
public class VisibilityKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new VisibilityKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected VisibilityKeywordMapper() {
        super(3);

        this.addMapping(0, "visible");
        this.addMapping(1, "hidden");
        this.addMapping(2, "collapse");
    }
}
