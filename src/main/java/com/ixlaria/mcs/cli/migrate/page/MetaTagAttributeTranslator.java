package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;meta&gt; element.
 */
public class MetaTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    /**
     * Only hands the policy translator to the base class. Meta attributes stay untyped.
     */
    public MetaTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        // No attributes are mapped
    }
}
