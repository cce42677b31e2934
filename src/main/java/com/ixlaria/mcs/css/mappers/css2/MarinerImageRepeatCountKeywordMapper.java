/*
 * Registers the single keyword indefinite at index 0 in a KeywordMapper and shares one instance
 * through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerImageRepeatCountEnumeration;

/**
 * The mapper for the css enumeration 'mariner-image-repeat-count'.
 */
public class MarinerImageRepeatCountKeywordMapper
        extends KeywordMapper
        implements MarinerImageRepeatCountEnumeration {

    /**
     * The JVM builds this instance once when the class is initialized, before any caller can reach
     * getSingleton.
     */
    private static KeywordMapper singleton =
            new MarinerImageRepeatCountKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerImageRepeatCountKeywordMapper( ) {
        super(1);

        this.addMapping(0, "indefinite");
    }
}
