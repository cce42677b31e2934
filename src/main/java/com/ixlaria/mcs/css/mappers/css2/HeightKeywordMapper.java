/*
 * Builds one shared mapper whose only keyword is auto, at index 0, handed out by getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css height keywords.
 */
public class HeightKeywordMapper
        extends KeywordMapper {

    /**
     * Created once, when the class is initialised.
     */
    private static KeywordMapper singleton =
            new HeightKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected HeightKeywordMapper() {
        super(1);

        this.addMapping(0, "auto");
    }
}
