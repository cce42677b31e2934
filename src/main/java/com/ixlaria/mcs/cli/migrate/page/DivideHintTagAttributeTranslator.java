/*
 * Adds no attribute entries, so only what the superclass constructor sets up applies.
 */
package com.ixlaria.mcs.cli.migrate.page;

public class DivideHintTagAttributeTranslator extends TagAttributeTranslator {
    private static String mark = "(c) Acme Widgets Inc 2001. All Rights Reserved.";

    public DivideHintTagAttributeTranslator(PolicyTranslator translator) {
        super(translator);
    }
}
