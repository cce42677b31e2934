/*
 * Builds one shared mapper whose single keyword, none at index 0, is the only background-image
 * value it names, and the class is also typed as a BackgroundImageEnumeration.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.BackgroundImageEnumeration;

/**
 * The mapper for the css background-image keywords.
 */
public class BackgroundImageKeywordMapper
        extends KeywordMapper
        implements BackgroundImageEnumeration {

    private static KeywordMapper singleton =
            new BackgroundImageKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected BackgroundImageKeywordMapper() {
        super(1);

        this.addMapping(0, "none");
    }
}
