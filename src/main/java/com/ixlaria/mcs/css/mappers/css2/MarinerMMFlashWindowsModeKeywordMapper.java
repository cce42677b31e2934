/*
 * Registers window, opaque and transparent at indexes 0 to 2 and exposes a single shared mapper
 * through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMMFlashWindowsModeEnumeration;

/**
 * The mapper for the css enumeration 'mariner-MMFlash-windows-mode'.
 */
public class MarinerMMFlashWindowsModeKeywordMapper
        extends KeywordMapper
        implements MarinerMMFlashWindowsModeEnumeration {

    private static KeywordMapper singleton =
            new MarinerMMFlashWindowsModeKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMMFlashWindowsModeKeywordMapper( ) {
        // The count 3 matches the addMapping calls below, so each index from 0 to 2 is filled
        // exactly once.
        super(3);

        this.addMapping(0, "window");
        this.addMapping(1, "opaque");
        this.addMapping(2, "transparent");
    }
}
