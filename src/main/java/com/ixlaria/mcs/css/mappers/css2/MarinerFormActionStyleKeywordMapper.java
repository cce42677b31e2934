/*
 * Builds, once at class load, the one shared mapper for the three mariner-form-action-style
 * keywords, button, image and text at indices 0 to 2; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css mariner-form-action-style keywords.
 */
public class MarinerFormActionStyleKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new MarinerFormActionStyleKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerFormActionStyleKeywordMapper() {
        super(3);

        this.addMapping(0, "button");
        this.addMapping(1, "image");
        this.addMapping(2, "text");
    }
}
