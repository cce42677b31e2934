/*
 * Builds one shared mapper with just two keywords, normal at 0 and small-caps at 1, which matches
 * the 2 passed to the super constructor.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css font-variant keywords.
 */
public class FontVariantKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new FontVariantKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected FontVariantKeywordMapper() {
        super(2);

        this.addMapping(0, "normal");
        this.addMapping(1, "small-caps");
    }
}
