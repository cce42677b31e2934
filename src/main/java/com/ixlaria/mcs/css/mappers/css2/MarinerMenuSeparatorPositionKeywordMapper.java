/*
 * Maps after, before and both to indexes 0, 1 and 2, and shares one mapper instance built at class
 * initialization.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMenuSeparatorPositionEnumeration;

/**
 * The mapper for the css enumeration 'mariner-menu-separator-position'.
 */
public class MarinerMenuSeparatorPositionKeywordMapper
        extends KeywordMapper
        implements MarinerMenuSeparatorPositionEnumeration {

    private static KeywordMapper singleton =
            new MarinerMenuSeparatorPositionKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMenuSeparatorPositionKeywordMapper( ) {
        // The count 3 equals the addMapping calls below; the keywords are added in alphabetical
        // order.
        super(3);

        this.addMapping(0, "after");
        this.addMapping(1, "before");
        this.addMapping(2, "both");
    }
}
