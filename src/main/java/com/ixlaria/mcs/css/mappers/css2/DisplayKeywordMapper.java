/*
 * Builds one shared mapper that pairs the 17 css display keywords with the indexes 0 to 16, handed
 * out by getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css display keywords.
 */
public class DisplayKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new DisplayKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected DisplayKeywordMapper() {
        super(17);

        // Indexes 0 to 5 hold the display types that are not part of a table, from inline to
        // marker.
        this.addMapping(0, "inline");
        this.addMapping(1, "block");
        this.addMapping(2, "list-item");
        this.addMapping(3, "run-in");
        this.addMapping(4, "compact");
        this.addMapping(5, "marker");
        // table and inline-table, at 6 and 7, come before the eight table part keywords at 8 to
        // 15.
        this.addMapping(6, "table");
        this.addMapping(7, "inline-table");
        this.addMapping(8, "table-row-group");
        this.addMapping(9, "table-header-group");
        this.addMapping(10, "table-footer-group");
        this.addMapping(11, "table-row");
        this.addMapping(12, "table-column-group");
        this.addMapping(13, "table-column");
        this.addMapping(14, "table-cell");
        this.addMapping(15, "table-caption");
        // none is added last, so it takes 16 rather than 0.
        this.addMapping(16, "none");
    }
}
