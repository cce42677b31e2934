/*
 * Maps the keywords top and bottom to indexes 0 and 1 through the KeywordMapper superclass, and
 * hands callers one shared instance.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerFragmentListPositionEnumeration;

/**
 * The mapper for the css enumeration 'mariner-fragment-list-position'.
 */
public class MarinerFragmentListPositionKeywordMapper
        extends KeywordMapper
        implements MarinerFragmentListPositionEnumeration {

    /**
     * Created during class initialization, so getSingleton returns this same object on every call.
     */
    private static KeywordMapper singleton =
            new MarinerFragmentListPositionKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerFragmentListPositionKeywordMapper( ) {
        super(2);

        this.addMapping(0, "top");
        this.addMapping(1, "bottom");
    }
}
