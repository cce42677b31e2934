/*
 * Registers capitalize, uppercase, lowercase and none at indexes 0 to 3 and shares one mapper
 * through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.TextTransformEnumeration;

/**
 * The mapper for the css enumeration 'text-transform'.
 */
public class TextTransformKeywordMapper
        extends KeywordMapper
        implements TextTransformEnumeration {

    private static KeywordMapper singleton =
            new TextTransformKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected TextTransformKeywordMapper( ) {
        // Passes 4 for the four mappings below; none takes the last index, 3.
        super(4);

        this.addMapping(0, "capitalize");
        this.addMapping(1, "uppercase");
        this.addMapping(2, "lowercase");
        this.addMapping(3, "none");
    }
}
