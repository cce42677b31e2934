/*
 * Registers five attribute names for a form in the inherited name-to-type map after the parent
 * constructor runs. action maps to linkComponent, help and prompt map to textComponent, and
 * onreset and onsubmit map to scriptComponent; no mouse or keyboard handlers are listed.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class XFFormTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public XFFormTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      super(policyTranslator);

      // register attributes
      attributeNameToTypeMap.put("action","linkComponent");
      attributeNameToTypeMap.put("help","textComponent");
      attributeNameToTypeMap.put("onreset","scriptComponent");
      attributeNameToTypeMap.put("onsubmit","scriptComponent");
      attributeNameToTypeMap.put("prompt","textComponent");
    }
}
