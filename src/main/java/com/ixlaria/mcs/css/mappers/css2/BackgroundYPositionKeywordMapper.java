/*
 * Builds one shared mapper for the vertical position keywords top, center and bottom, at indexes
 * 0, 1 and 2.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.BackgroundYPositionEnumeration;

/**
 * The mapper for the css vertical background-position keywords.
 */
public class BackgroundYPositionKeywordMapper
        extends KeywordMapper
        implements BackgroundYPositionEnumeration {

    private static KeywordMapper singleton =
            new BackgroundYPositionKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected BackgroundYPositionKeywordMapper() {
        super(3);

        // The keywords are ordered top, center, bottom, so the index grows downward.
        this.addMapping(0, "top");
        this.addMapping(1, "center");
        this.addMapping(2, "bottom");
    }
}
