/*
 * Builds one shared mapper whose only keyword is none, at index 0, which is why 1 is passed to the
 * super constructor.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css font-size-adjust keywords.
 */
public class FontSizeAdjustKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new FontSizeAdjustKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected FontSizeAdjustKeywordMapper() {
        super(1);

        this.addMapping(0, "none");
    }
}
