/*
 * Pairs the time units ms and s with indexes 0 and 1 and shares one instance built at class load.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.TimeUnitEnumeration;

/**
 * The mapper for the css enumeration 'time-unit'.
 */
public class TimeUnitKeywordMapper
        extends KeywordMapper
        implements TimeUnitEnumeration {

    private static KeywordMapper singleton =
            new TimeUnitKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected TimeUnitKeywordMapper( ) {
        // 2 matches the two mappings added below.
        super(2);

        this.addMapping(0, "ms");
        this.addMapping(1, "s");
    }
}
