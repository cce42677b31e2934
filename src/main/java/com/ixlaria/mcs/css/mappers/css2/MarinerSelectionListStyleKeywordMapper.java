/*
 * Maps controls, default, circular-list and menu to indexes 0 to 3 and exposes one shared instance
 * built at class initialization.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerSelectionListStyleEnumeration;

/**
 * The mapper for the css enumeration 'mariner-selection-list-style'.
 */
public class MarinerSelectionListStyleKeywordMapper
        extends KeywordMapper
        implements MarinerSelectionListStyleEnumeration {

    private static KeywordMapper singleton =
            new MarinerSelectionListStyleKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerSelectionListStyleKeywordMapper( ) {
        // Passes 4 for the four mappings below; default takes index 1, not 0.
        super(4);

        this.addMapping(0, "controls");
        this.addMapping(1, "default");
        this.addMapping(2, "circular-list");
        this.addMapping(3, "menu");
    }
}
