/*
 * Builds, once at class load, the one shared mapper for the mariner-chart-adornments keywords,
 * none at index 0 and all at 1; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css mariner-chart-adornments keywords.
 */
public class MarinerChartAdornmentsKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new MarinerChartAdornmentsKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerChartAdornmentsKeywordMapper() {
        super(2);

        this.addMapping(0, "none");
        this.addMapping(1, "all");
    }
}
