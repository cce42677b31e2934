/*
 * Registers normal, focus and select at indexes 0, 1 and 2 and shares a single mapper through
 * getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.MarinerSelectionListTriggerEnumeration;

/**
 * The mapper for the css enumeration 'mariner-selection-list-trigger'.
 */
public class MarinerSelectionListTriggerKeywordMapper
        extends KeywordMapper
        implements MarinerSelectionListTriggerEnumeration {

    /**
     * Built once when the class is initialized, so all callers of getSingleton share this object.
     */
    private static KeywordMapper singleton =
            new MarinerSelectionListTriggerKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    protected MarinerSelectionListTriggerKeywordMapper( ) {
        super(3);

        this.addMapping(0, "normal");
        this.addMapping(1, "focus");
        this.addMapping(2, "select");
    }
}
