/*
 * Registers horizontal at index 0 and vertical at index 1, and shares one instance built when the
 * class is initialized.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMenuOrientationEnumeration;

/**
 * The mapper for the css enumeration 'mariner-menu-orientation'.
 */
public class MarinerMenuOrientationKeywordMapper
        extends KeywordMapper
        implements MarinerMenuOrientationEnumeration {

    private static KeywordMapper singleton =
            new MarinerMenuOrientationKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMenuOrientationKeywordMapper( ) {
        // 2 matches the count of addMapping calls below.
        super(2);

        this.addMapping(0, "horizontal");
        this.addMapping(1, "vertical");
    }
}
