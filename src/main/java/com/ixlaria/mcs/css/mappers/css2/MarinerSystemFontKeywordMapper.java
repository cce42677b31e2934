/*
 * Maps six system font keywords to indexes 0 to 5 in a KeywordMapper and shares one instance built
 * at class initialization.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerSystemFontEnumeration;

/**
 * The mapper for the css enumeration 'mariner-system-font'.
 */
public class MarinerSystemFontKeywordMapper
        extends KeywordMapper
        implements MarinerSystemFontEnumeration {

    private static KeywordMapper singleton =
            new MarinerSystemFontKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerSystemFontKeywordMapper( ) {
        // Passes 6, equal to the six addMapping calls; they run alphabetically, so status-bar
        // takes the last index, 5.
        super(6);

        this.addMapping(0, "caption");
        this.addMapping(1, "icon");
        this.addMapping(2, "menu");
        this.addMapping(3, "message-box");
        this.addMapping(4, "small-caption");
        this.addMapping(5, "status-bar");
    }
}
