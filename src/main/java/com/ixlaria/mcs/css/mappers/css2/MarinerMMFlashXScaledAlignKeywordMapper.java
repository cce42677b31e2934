/*
 * Maps left, center and right to indexes 0, 1 and 2 in a KeywordMapper and shares one instance
 * built once per class load.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMMFlashXScaledAlignEnumeration;

/**
 * The mapper for the css enumeration 'mariner-MMFlash-x-scaled-align'.
 */
public class MarinerMMFlashXScaledAlignKeywordMapper
        extends KeywordMapper
        implements MarinerMMFlashXScaledAlignEnumeration {

    /**
     * Static initialization makes this the only instance this class itself creates.
     */
    private static KeywordMapper singleton =
            new MarinerMMFlashXScaledAlignKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMMFlashXScaledAlignKeywordMapper( ) {
        super(3);

        this.addMapping(0, "left");
        this.addMapping(1, "center");
        this.addMapping(2, "right");
    }
}
