/*
 * Registers default, button and numeric-shortcut at indexes 0 to 2 and serves them from one
 * instance built at class load.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerLinkStyleEnumeration;

/**
 * The mapper for the css enumeration 'mariner-link-style'.
 */
public class MarinerLinkStyleKeywordMapper
        extends KeywordMapper
        implements MarinerLinkStyleEnumeration {

    private static KeywordMapper singleton =
            new MarinerLinkStyleKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    /**
     * Protected, so code outside this package can obtain an instance only through getSingleton or
     * a subclass.
     */
    protected MarinerLinkStyleKeywordMapper( ) {
        super(3);

        this.addMapping(0, "default");
        this.addMapping(1, "button");
        this.addMapping(2, "numeric-shortcut");
    }
}
