package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;select&gt; element.
 */
public class SelectTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    /**
     * Only hands the policy translator up. Select attributes get no type entries.
     */
    public SelectTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        // No attributes are mapped
    }
}
