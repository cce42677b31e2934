/*
 * Builds, once at class load, the one shared mapper for mariner-background-dynamic-visual, whose
 * only keyword is none at index 0. It also implements MarinerBackgroundDynamicVisualEnumeration,
 * and callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerBackgroundDynamicVisualEnumeration;

/**
 * The mapper for the css mariner-background-dynamic-visual keywords.
 */
public class MarinerBackgroundDynamicVisualKeywordMapper
        extends KeywordMapper
        implements MarinerBackgroundDynamicVisualEnumeration {

    private static KeywordMapper singleton =
            new MarinerBackgroundDynamicVisualKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerBackgroundDynamicVisualKeywordMapper() {
        super(1);

        this.addMapping(0, "none");
    }
}
