/*
 * Builds one shared mapper for the thirteen font-weight keywords, with the named weights first and
 * the numeric weights after.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css font-weight keywords.
 */
public class FontWeightKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new FontWeightKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected FontWeightKeywordMapper() {
        super(13);

        this.addMapping(0, "normal");
        this.addMapping(1, "bold");
        this.addMapping(2, "bolder");
        this.addMapping(3, "lighter");
        // The numeric weights are stored as strings, from 100 at 4 up to 900 at 12, so a weight w
        // sits at w/100 + 3; for 400 that gives 7.
        this.addMapping(4, "100");
        this.addMapping(5, "200");
        this.addMapping(6, "300");
        this.addMapping(7, "400");
        this.addMapping(8, "500");
        this.addMapping(9, "600");
        this.addMapping(10, "700");
        this.addMapping(11, "800");
        this.addMapping(12, "900");
    }
}
