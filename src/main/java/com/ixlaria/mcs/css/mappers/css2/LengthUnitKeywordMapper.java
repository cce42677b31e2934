/*
 * Builds, once at class load, the one shared mapper for the eight CSS length unit keywords, each
 * under a fixed index, and hands it out through getSingleton. It also implements
 * LengthUnitEnumeration.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.LengthUnitEnumeration;

/**
 * The mapper for the css length unit keywords.
 */
public class LengthUnitKeywordMapper
        extends KeywordMapper
        implements LengthUnitEnumeration {

    private static KeywordMapper singleton =
            new LengthUnitKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected LengthUnitKeywordMapper() {
        // The count given here equals the addMapping calls below, indices 0 to 7.
        super(8);

        this.addMapping(0, "cm");
        this.addMapping(1, "em");
        this.addMapping(2, "ex");
        this.addMapping(3, "in");
        this.addMapping(4, "mm");
        this.addMapping(5, "pc");
        this.addMapping(6, "px");
        this.addMapping(7, "pt");
    }
}
