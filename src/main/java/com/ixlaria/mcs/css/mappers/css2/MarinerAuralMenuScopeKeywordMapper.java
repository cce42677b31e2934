/*
 * Builds, once at class load, the one shared mapper for the mariner-aural-menu-scope keywords,
 * local at index 0 and global at 1; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css mariner-aural-menu-scope keywords.
 */
public class MarinerAuralMenuScopeKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new MarinerAuralMenuScopeKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerAuralMenuScopeKeywordMapper() {
        super(2);

        this.addMapping(0, "local");
        this.addMapping(1, "global");
    }
}
