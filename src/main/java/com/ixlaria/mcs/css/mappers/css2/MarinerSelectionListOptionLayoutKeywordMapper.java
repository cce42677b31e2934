/*
 * Pairs caption-first with index 0 and control-first with index 1, and shares one mapper built
 * when the class is initialized.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerSelectionListOptionLayoutEnumeration;

/**
 * The mapper for the css enumeration 'mariner-selection-list-option-layout'.
 */
public class MarinerSelectionListOptionLayoutKeywordMapper
        extends KeywordMapper
        implements MarinerSelectionListOptionLayoutEnumeration {

    private static KeywordMapper singleton =
            new MarinerSelectionListOptionLayoutKeywordMapper();

    /**
     * Returns the shared instance typed as the KeywordMapper base class.
     */
    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerSelectionListOptionLayoutKeywordMapper( ) {
        // 2 matches the number of addMapping calls that follow.
        super(2);

        this.addMapping(0, "caption-first");
        this.addMapping(1, "control-first");
    }
}
