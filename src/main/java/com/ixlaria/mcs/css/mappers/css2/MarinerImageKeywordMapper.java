/*
 * Registers the single keyword none at index 0 and shares one instance built at class
 * initialization.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerImageEnumeration;

/**
 * The mapper for the css enumeration 'mariner-image'.
 */
public class MarinerImageKeywordMapper
        extends KeywordMapper
        implements MarinerImageEnumeration {

    private static KeywordMapper singleton =
            new MarinerImageKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerImageKeywordMapper( ) {
        // Passes 1, equal to the one mapping added below.
        super(1);

        this.addMapping(0, "none");
    }
}
