/*
 * Maps top, center and bottom to indexes 0, 1 and 2 and exposes one shared instance built when the
 * class is initialized.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMMFlashYScaledAlignEnumeration;

/**
 * The mapper for the css enumeration 'mariner-MMFlash-y-scaled-align'.
 */
public class MarinerMMFlashYScaledAlignKeywordMapper
        extends KeywordMapper
        implements MarinerMMFlashYScaledAlignEnumeration {

    private static KeywordMapper singleton =
            new MarinerMMFlashYScaledAlignKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMMFlashYScaledAlignKeywordMapper( ) {
        // 3 equals the number of addMapping calls that follow; center sits at index 1.
        super(3);

        this.addMapping(0, "top");
        this.addMapping(1, "center");
        this.addMapping(2, "bottom");
    }
}
