/*
 * Registers the single keyword none at index 0 in a KeywordMapper and exposes one shared instance.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMenuSeparatorImageEnumeration;

/**
 * The mapper for the css enumeration 'mariner-menu-separator-image'.
 */
public class MarinerMenuSeparatorImageKeywordMapper
        extends KeywordMapper
        implements MarinerMenuSeparatorImageEnumeration {

    /**
     * Created once during class initialization and returned unchanged by getSingleton.
     */
    private static KeywordMapper singleton =
            new MarinerMenuSeparatorImageKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMenuSeparatorImageKeywordMapper( ) {
        super(1);

        this.addMapping(0, "none");
    }
}
