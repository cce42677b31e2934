package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;otherwise&gt; element.
 */
public class OtherwiseTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    /**
     * Only passes the policy translator up. Otherwise attributes get no type entries.
     */
    public OtherwiseTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        // No attributes are mapped
    }
}
