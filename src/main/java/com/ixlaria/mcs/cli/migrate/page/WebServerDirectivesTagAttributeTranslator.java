/*
 * Provides a translator for web server directive tags that registers no attribute names of its
 * own, so only what the parent constructor sets up applies.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class WebServerDirectivesTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public WebServerDirectivesTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      super(policyTranslator);
    }
}
