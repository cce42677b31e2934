/*
 * Registers a single attribute, clientVariableName, as textComponent in the inherited name-to-type
 * map once the parent constructor has been given the policy translator.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class XFImplicitTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public XFImplicitTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      // The put below needs the inherited map, so it must come after this call.
      super(policyTranslator);

      // register attributes
      attributeNameToTypeMap.put("clientVariableName","textComponent");
    }
}
