/*
 * Builds, once at class load, the one shared mapper for the mariner-aural-dtmf-allocation
 * keywords, automatic at index 0 and manual at 1; callers reach it through getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css mariner-aural-dtmf-allocation keywords.
 */
public class MarinerAuralDTMFAllocationKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new MarinerAuralDTMFAllocationKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerAuralDTMFAllocationKeywordMapper() {
        super(2);

        this.addMapping(0, "automatic");
        this.addMapping(1, "manual");
    }
}
