/*
 * Builds, once at class load, the one shared mapper for the mariner-fragment-list-orientation
 * keywords, horizontal at index 0 and vertical at 1; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css mariner-fragment-list-orientation keywords.
 */
public class MarinerFragmentListOrientationKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new MarinerFragmentListOrientationKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerFragmentListOrientationKeywordMapper() {
        super(2);

        this.addMapping(0, "horizontal");
        this.addMapping(1, "vertical");
    }
}
