/*
 * Builds one shared mapper that pairs the eleven font-stretch keywords with the indexes 0 to 10.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css font-stretch keywords.
 */
public class FontStretchKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new FontStretchKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected FontStretchKeywordMapper() {
        super(11);

        // normal and the relative keywords wider and narrower take 0 to 2, ahead of the fixed
        // widths.
        this.addMapping(0, "normal");
        this.addMapping(1, "wider");
        this.addMapping(2, "narrower");
        // The nine widths run from narrowest to widest, so semi-condensed at 6 and semi-expanded
        // at 7 sit on either side of where normal would fall.
        this.addMapping(3, "ultra-condensed");
        this.addMapping(4, "extra-condensed");
        this.addMapping(5, "condensed");
        this.addMapping(6, "semi-condensed");
        this.addMapping(7, "semi-expanded");
        this.addMapping(8, "expanded");
        this.addMapping(9, "extra-expanded");
        this.addMapping(10, "ultra-expanded");
    }
}
