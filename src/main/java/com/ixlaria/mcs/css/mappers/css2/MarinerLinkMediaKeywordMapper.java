/*
 * Pairs the keywords normal, tv and web with indexes 0, 1 and 2, and exposes one shared mapper
 * instance.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerLinkMediaEnumeration;

/**
 * The mapper for the css enumeration 'mariner-link-media'.
 */
public class MarinerLinkMediaKeywordMapper
        extends KeywordMapper
        implements MarinerLinkMediaEnumeration {

    private static KeywordMapper singleton =
            new MarinerLinkMediaKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerLinkMediaKeywordMapper( ) {
        // The argument 3 equals the number of keywords registered below, with indexes running from
        // 0 to 2.
        super(3);

        this.addMapping(0, "normal");
        this.addMapping(1, "tv");
        this.addMapping(2, "web");
    }
}
