/*
 * Sets up attribute translation for an unordered list tag by filling the inherited
 * attributeNameToTypeMap once the parent holds the policy translator. Only the ten mouse and
 * keyboard event handler attributes are registered, and each of them maps to scriptComponent.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class UnorderedListTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public UnorderedListTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      // Java runs the parent constructor first, so the inherited map must already exist when it
      // returns; otherwise the put calls below would throw.
      super(policyTranslator);

      // register attributes
      attributeNameToTypeMap.put("onclick","scriptComponent");
      attributeNameToTypeMap.put("ondblclick","scriptComponent");
      attributeNameToTypeMap.put("onkeydown","scriptComponent");
      attributeNameToTypeMap.put("onkeypress","scriptComponent");
      attributeNameToTypeMap.put("onkeyup","scriptComponent");
      attributeNameToTypeMap.put("onmousedown","scriptComponent");
      attributeNameToTypeMap.put("onmousemove","scriptComponent");
      attributeNameToTypeMap.put("onmouseout","scriptComponent");
      attributeNameToTypeMap.put("onmouseover","scriptComponent");
      // Map.put replaces an existing value, so registering a name twice keeps only the later type.
      attributeNameToTypeMap.put("onmouseup","scriptComponent");
    }
}
