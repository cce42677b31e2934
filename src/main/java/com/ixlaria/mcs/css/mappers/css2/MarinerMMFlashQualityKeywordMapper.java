/*
 * Registers six quality keywords at indexes 0 to 5 in a KeywordMapper and exposes one shared
 * instance built when the class is initialized.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMMFlashQualityEnumeration;

/**
 * The mapper for the css enumeration 'mariner-MMFlash-quality'.
 */
public class MarinerMMFlashQualityKeywordMapper
        extends KeywordMapper
        implements MarinerMMFlashQualityEnumeration {

    private static KeywordMapper singleton =
            new MarinerMMFlashQualityKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMMFlashQualityKeywordMapper( ) {
        // Passes 6 for the six mappings below, so the highest index used is 5, held by best.
        super(6);

        this.addMapping(0, "high");
        this.addMapping(1, "medium");
        this.addMapping(2, "low");
        this.addMapping(3, "auto-high");
        this.addMapping(4, "auto-low");
        this.addMapping(5, "best");
    }
}
