/*
 * Passes the policy translator straight to the parent and registers no attribute names, leaving
 * the inherited name-to-type map as the parent leaves it.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class WhenTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public WhenTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      super(policyTranslator);
    }
}
