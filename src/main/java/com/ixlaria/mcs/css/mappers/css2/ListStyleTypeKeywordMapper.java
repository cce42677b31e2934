/*
 * Builds, once at class load, the one shared mapper for the 21 list-style-type keywords, each
 * under a fixed index; callers reach that instance through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css list-style-type keywords.
 */
public class ListStyleTypeKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new ListStyleTypeKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected ListStyleTypeKeywordMapper() {
        // Keep this count equal to the mappings added below, indices 0 to 20, when a keyword is
        // added or removed.
        super(21);

        this.addMapping(0, "disc");
        this.addMapping(1, "circle");
        this.addMapping(2, "square");
        this.addMapping(3, "decimal");
        this.addMapping(4, "decimal-leading-zero");
        this.addMapping(5, "lower-roman");
        this.addMapping(6, "upper-roman");
        this.addMapping(7, "lower-greek");
        this.addMapping(8, "lower-alpha");
        this.addMapping(9, "lower-latin");
        this.addMapping(10, "upper-alpha");
        this.addMapping(11, "upper-latin");
        this.addMapping(12, "hebrew");
        this.addMapping(13, "armenian");
        this.addMapping(14, "georgian");
        this.addMapping(15, "cjk-ideographic");
        this.addMapping(16, "hiragana");
        this.addMapping(17, "katakana");
        this.addMapping(18, "hiragana-iroha");
        this.addMapping(19, "katakana-iroha");
        // none sits last, at index 20, after every marker style.
        this.addMapping(20, "none");
    }
}
