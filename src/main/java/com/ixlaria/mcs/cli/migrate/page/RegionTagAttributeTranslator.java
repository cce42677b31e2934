package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;region&gt; element.
 */
public class RegionTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    /**
     * Only passes the policy translator up. Region attributes get no type entries.
     */
    public RegionTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        // No attributes are mapped
    }
}
