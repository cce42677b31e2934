/*
 * Registers caption and prompt as textComponent in the inherited name-to-type map after the parent
 * runs. These match the option group translator's entries, and no event handlers are listed.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class XFOptionTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public XFOptionTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      super(policyTranslator);

      // register attributes
      attributeNameToTypeMap.put("caption","textComponent");
      attributeNameToTypeMap.put("prompt","textComponent");
    }
}
