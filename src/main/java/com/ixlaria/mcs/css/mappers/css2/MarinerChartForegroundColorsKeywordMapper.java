package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the colors of mariner-chart-foreground-colors: the color
 * names.
 */
public class MarinerChartForegroundColorsKeywordMapper
        extends ColorNameKeywordMapper {

    private static KeywordMapper singleton =
            new MarinerChartForegroundColorsKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerChartForegroundColorsKeywordMapper() {
    }
}
