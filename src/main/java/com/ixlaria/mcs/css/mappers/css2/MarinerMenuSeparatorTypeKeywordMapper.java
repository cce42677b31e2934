/*
 * Registers none, image and characters at indexes 0 to 2 and exposes one shared instance through
 * getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMenuSeparatorTypeEnumeration;

/**
 * The mapper for the css enumeration 'mariner-menu-separator-type'.
 */
public class MarinerMenuSeparatorTypeKeywordMapper
        extends KeywordMapper
        implements MarinerMenuSeparatorTypeEnumeration {

    private static KeywordMapper singleton =
            new MarinerMenuSeparatorTypeKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMenuSeparatorTypeKeywordMapper( ) {
        // Passes 3, matching the three mappings added below, so index 2 is the highest used.
        super(3);

        this.addMapping(0, "none");
        this.addMapping(1, "image");
        this.addMapping(2, "characters");
    }
}
