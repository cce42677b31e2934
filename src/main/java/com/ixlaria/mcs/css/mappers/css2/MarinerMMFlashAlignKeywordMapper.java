/*
 * Maps five alignment keywords to indexes 0 to 4 through KeywordMapper and shares one instance;
 * the keywords are listed alphabetically rather than in any spatial order.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMMFlashAlignEnumeration;

/**
 * The mapper for the css enumeration 'mariner-MMFlash-align'.
 */
public class MarinerMMFlashAlignKeywordMapper
        extends KeywordMapper
        implements MarinerMMFlashAlignEnumeration {

    private static KeywordMapper singleton =
            new MarinerMMFlashAlignKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMMFlashAlignKeywordMapper( ) {
        // 5 equals the count of addMapping calls below; for example, left takes index 2.
        super(5);

        this.addMapping(0, "bottom");
        this.addMapping(1, "center");
        this.addMapping(2, "left");
        this.addMapping(3, "right");
        this.addMapping(4, "top");
    }
}
