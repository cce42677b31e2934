/*
 * Registers the single keyword auto at index 0 and shares one instance built when the class is
 * initialized.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.PositionEdgeEnumeration;

/**
 * The mapper for the css position edge enumeration.
 */
public class PositionEdgeKeywordMapper
        extends KeywordMapper
        implements PositionEdgeEnumeration {

    private static KeywordMapper singleton =
            new PositionEdgeKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected PositionEdgeKeywordMapper( ) {
        // Passes 1, matching the one mapping added below.
        super(1);

        this.addMapping(0, "auto");
    }
}
