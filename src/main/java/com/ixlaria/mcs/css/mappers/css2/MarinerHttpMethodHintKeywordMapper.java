/*
 * Holds a two-entry keyword table pairing get with index 0 and post with index 1, built once and
 * shared.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerHttpMethodHintEnumeration;

/**
 * The mapper for the css enumeration 'mariner-http-method-hint'.
 */
public class MarinerHttpMethodHintKeywordMapper
        extends KeywordMapper
        implements MarinerHttpMethodHintEnumeration {

    private static KeywordMapper singleton =
            new MarinerHttpMethodHintKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerHttpMethodHintKeywordMapper( ) {
        // The 2 given to the superclass equals the count of addMapping calls that follow.
        super(2);

        this.addMapping(0, "get");
        this.addMapping(1, "post");
    }
}
