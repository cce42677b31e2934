/*
 * Pairs the angle units deg, grad and rad with the indexes 0 to 2 in one shared mapper, which is
 * built when the class is first initialised.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.AngleUnitEnumeration;

/**
 * The mapper for the css angle unit keywords.
 */
public class AngleUnitKeywordMapper
        extends KeywordMapper
        implements AngleUnitEnumeration {

    private static KeywordMapper singleton =
            new AngleUnitKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected AngleUnitKeywordMapper() {
        // The 3 passed up equals the number of mappings added below.
        super(3);

        this.addMapping(0, "deg");
        this.addMapping(1, "grad");
        this.addMapping(2, "rad");
    }
}
