/*
 * Builds one shared mapper holding the four quote keywords of css content, open-quote, close-quote
 * and their no- forms, at indexes 0 to 3.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css content keywords.
 */
public class ContentKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new ContentKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected ContentKeywordMapper() {
        super(4);

        this.addMapping(0, "open-quote");
        this.addMapping(1, "close-quote");
        // Each no- form sits two places after its plain form.
        this.addMapping(2, "no-open-quote");
        this.addMapping(3, "no-close-quote");
    }
}
