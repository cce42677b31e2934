package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates the attributes of a em:layout tag.
 */
public class LayoutTagAttributeTranslator
        extends TagAttributeTranslator {

    /**
     * Claim copyright
     */
    private static String mark = "(c) Example Corp 2001. " +
    "All Rights Reserved.";

    /**
     * Construct a new instance of this class.
     */
    public LayoutTagAttributeTranslator(PolicyTranslator translator) {
        // No entries are added, so the map holds only what the superclass constructor places
        // there.
        super(translator);
    }
}
