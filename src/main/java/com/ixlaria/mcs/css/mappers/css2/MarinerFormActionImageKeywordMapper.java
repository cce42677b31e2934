/*
 * Builds, once at class load, the one shared mapper whose only mariner-form-action-image keyword
 * is none, at index 0; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css mariner-form-action-image keywords.
 */
public class MarinerFormActionImageKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new MarinerFormActionImageKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerFormActionImageKeywordMapper() {
        super(1);

        this.addMapping(0, "none");
    }
}
