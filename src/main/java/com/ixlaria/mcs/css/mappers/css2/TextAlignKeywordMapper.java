/*
 * Registers left, right, center and justify at indexes 0 to 3 and exposes one shared mapper
 * instance.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.TextAlignEnumeration;

/**
 * The mapper for the css enumeration 'text-align'.
 */
public class TextAlignKeywordMapper
        extends KeywordMapper
        implements TextAlignEnumeration {

    private static KeywordMapper singleton =
            new TextAlignKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected TextAlignKeywordMapper( ) {
        // Passes 4 for the four mappings below; center takes index 2, after right.
        super(4);

        this.addMapping(0, "left");
        this.addMapping(1, "right");
        this.addMapping(2, "center");
        this.addMapping(3, "justify");
    }
}
