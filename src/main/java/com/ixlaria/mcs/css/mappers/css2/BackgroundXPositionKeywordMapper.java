/*
 * Builds one shared mapper for the horizontal position keywords left, center and right, at indexes
 * 0, 1 and 2.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.BackgroundXPositionEnumeration;

/**
 * The mapper for the css horizontal background-position keywords.
 */
public class BackgroundXPositionKeywordMapper
        extends KeywordMapper
        implements BackgroundXPositionEnumeration {

    private static KeywordMapper singleton =
            new BackgroundXPositionKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected BackgroundXPositionKeywordMapper() {
        super(3);

        this.addMapping(0, "left");
        // center is also index 1 in the vertical mapper, but each mapper keeps its own table.
        this.addMapping(1, "center");
        this.addMapping(2, "right");
    }
}
