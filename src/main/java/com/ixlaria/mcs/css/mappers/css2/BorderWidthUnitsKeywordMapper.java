/*
 * Builds one shared mapper that pairs thin, medium and thick with 0, 1 and 2, so the index grows
 * with the width the keyword names.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css border width keywords.
 */
public class BorderWidthUnitsKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new BorderWidthUnitsKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected BorderWidthUnitsKeywordMapper() {
        super(3);

        this.addMapping(0, "thin");
        this.addMapping(1, "medium");
        this.addMapping(2, "thick");
    }
}
