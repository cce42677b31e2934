/*
 * Maps static, relative, absolute and fixed to indexes 0 to 3 and shares one mapper instance built
 * at class load.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.PositionEnumeration;

/**
 * The mapper for the css enumeration 'position'.
 */
public class PositionKeywordMapper
        extends KeywordMapper
        implements PositionEnumeration {

    private static KeywordMapper singleton =
            new PositionKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected PositionKeywordMapper( ) {
        // The count 4 matches the addMapping calls that follow.
        super(4);

        this.addMapping(0, "static");
        this.addMapping(1, "relative");
        this.addMapping(2, "absolute");
        this.addMapping(3, "fixed");
    }
}
