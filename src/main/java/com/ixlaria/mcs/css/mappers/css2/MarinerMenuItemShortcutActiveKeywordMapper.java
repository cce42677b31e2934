/*
 * Pairs active with index 0 and inactive with index 1 in a KeywordMapper and shares one instance
 * built at class load.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMenuItemShortcutActiveEnumeration;

/**
 * The mapper for the css enumeration
 * 'mariner-menu-item-shortcut-active'.
 */
public class MarinerMenuItemShortcutActiveKeywordMapper
        extends KeywordMapper
        implements MarinerMenuItemShortcutActiveEnumeration {

    private static KeywordMapper singleton =
            new MarinerMenuItemShortcutActiveKeywordMapper();

    /**
     * Returns the shared instance typed as KeywordMapper rather than as this subclass.
     */
    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMenuItemShortcutActiveKeywordMapper( ) {
        // Passes 2, the number of mappings added just below.
        super(2);

        this.addMapping(0, "active");
        this.addMapping(1, "inactive");
    }
}
