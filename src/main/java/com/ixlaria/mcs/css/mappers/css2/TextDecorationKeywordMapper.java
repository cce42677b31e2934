/*
 * Maps five decoration keywords, none through blink, to indexes 0 to 4 and shares one instance
 * built at class initialization.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.TextDecorationEnumeration;

/**
 * The mapper for the css enumeration 'text-decoration'.
 */
public class TextDecorationKeywordMapper
        extends KeywordMapper
        implements TextDecorationEnumeration {

    private static KeywordMapper singleton =
            new TextDecorationKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected TextDecorationKeywordMapper( ) {
        // 5 matches the addMapping calls below; none sits at index 0 here, unlike in the
        // text-transform mapper, where it comes last.
        super(5);

        this.addMapping(0, "none");
        this.addMapping(1, "underline");
        this.addMapping(2, "overline");
        this.addMapping(3, "line-through");
        this.addMapping(4, "blink");
    }
}
