/*
 * Pairs show-all, no-border and exact-fit with indexes 0, 1 and 2, and shares one mapper built at
 * class initialization.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMMFlashScaleEnumeration;

/**
 * The mapper for the css enumeration 'mariner-MMFlash-scale'.
 */
public class MarinerMMFlashScaleKeywordMapper
        extends KeywordMapper
        implements MarinerMMFlashScaleEnumeration {

    private static KeywordMapper singleton =
            new MarinerMMFlashScaleKeywordMapper();

    /**
     * Returns the instance stored at class initialization, typed as the KeywordMapper base class.
     */
    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMMFlashScaleKeywordMapper( ) {
        super(3);

        this.addMapping(0, "show-all");
        this.addMapping(1, "no-border");
        this.addMapping(2, "exact-fit");
    }
}
