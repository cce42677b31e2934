/*
 * Registers visible, hidden, scroll and auto at indexes 0 to 3 and exposes one shared mapper
 * through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.OverflowEnumeration;

/**
 * The mapper for the css enumeration 'overflow'.
 */
public class OverflowKeywordMapper
        extends KeywordMapper
        implements OverflowEnumeration {

    private static KeywordMapper singleton =
            new OverflowKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected OverflowKeywordMapper( ) {
        // 4 equals the number of mappings added below.
        super(4);

        this.addMapping(0, "visible");
        this.addMapping(1, "hidden");
        this.addMapping(2, "scroll");
        this.addMapping(3, "auto");
    }
}
