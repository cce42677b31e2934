/*
 * Maps default and numeric-shortcut to indexes 0 and 1 and shares a single mapper through
 * getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMenuLinkStyleEnumeration;

/**
 * The mapper for the css enumeration 'mariner-menu-link-style'.
 */
public class MarinerMenuLinkStyleKeywordMapper
        extends KeywordMapper
        implements MarinerMenuLinkStyleEnumeration {

    private static KeywordMapper singleton =
            new MarinerMenuLinkStyleKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    /**
     * Protected, so code outside this package reaches the table only through getSingleton unless
     * it subclasses.
     */
    protected MarinerMenuLinkStyleKeywordMapper( ) {
        super(2);

        this.addMapping(0, "default");
        this.addMapping(1, "numeric-shortcut");
    }
}
