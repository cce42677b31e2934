/*
 * Maps eight vertical alignment keywords to indexes 0 to 7 through KeywordMapper and exposes one
 * shared instance built when the class is initialized.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.VerticalAlignEnumeration;

/**
 * The mapper for the css enumeration 'vertical-align'.
 */
public class VerticalAlignKeywordMapper
        extends KeywordMapper
        implements VerticalAlignEnumeration {

    private static KeywordMapper singleton =
            new VerticalAlignKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected VerticalAlignKeywordMapper( ) {
        // Passes 8, the count of addMapping calls below; for example middle takes index 5 and
        // text-bottom the last index, 7.
        super(8);

        this.addMapping(0, "baseline");
        this.addMapping(1, "sub");
        this.addMapping(2, "super");
        this.addMapping(3, "top");
        this.addMapping(4, "text-top");
        this.addMapping(5, "middle");
        this.addMapping(6, "bottom");
        this.addMapping(7, "text-bottom");
    }
}
