/*
 * Registers the separator keywords none, space and non-breaking-space at indexes 0 to 2 and hands
 * out one shared mapper instance.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerMenuHorizontalSeparatorEnumeration;

/**
 * The mapper for the css enumeration 'mariner-menu-horizontal-separator'.
 */
public class MarinerMenuHorizontalSeparatorKeywordMapper
        extends KeywordMapper
        implements MarinerMenuHorizontalSeparatorEnumeration {

    /**
     * Built during class initialization, so every getSingleton call returns this same object.
     */
    private static KeywordMapper singleton =
            new MarinerMenuHorizontalSeparatorKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerMenuHorizontalSeparatorKeywordMapper( ) {
        super(3);

        this.addMapping(0, "none");
        this.addMapping(1, "space");
        this.addMapping(2, "non-breaking-space");
    }
}
