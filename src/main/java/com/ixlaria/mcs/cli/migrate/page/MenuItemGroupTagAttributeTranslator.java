package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates the attributes of a em:menuitemgroup tag.
 */
public class MenuItemGroupTagAttributeTranslator
        extends TagAttributeTranslator {

    /**
     * Claim copyright
     */
    private static String mark = "(c) Example Corp 2001. " +
    "All Rights Reserved.";

    /**
     * Construct a new instance of this class.
     */
    public MenuItemGroupTagAttributeTranslator(PolicyTranslator translator) {
        // No entries are added, so the map holds only what the superclass constructor places
        // there.
        super(translator);
    }
}
