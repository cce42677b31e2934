/*
 * Registers fifteen attribute names for an anchor tag in the inherited name-to-type map after
 * passing the policy translator to the parent. href maps to linkComponent, accessKey and shortcut
 * map to textComponent, and the twelve event handler attributes, including onfocus and onblur, map
 * to scriptComponent.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class ValidatedAnchorTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public ValidatedAnchorTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      // The registrations below write into inherited state, so they can only run after this call
      // has returned.
      super(policyTranslator);

      // register attributes
      attributeNameToTypeMap.put("accessKey","textComponent");
      // href is the only entry here typed as linkComponent, which sets this set apart from the
      // plain list translators that hold script handlers alone.
      attributeNameToTypeMap.put("href","linkComponent");
      attributeNameToTypeMap.put("onblur","scriptComponent");
      attributeNameToTypeMap.put("onclick","scriptComponent");
      attributeNameToTypeMap.put("ondblclick","scriptComponent");
      attributeNameToTypeMap.put("onfocus","scriptComponent");
      attributeNameToTypeMap.put("onkeydown","scriptComponent");
      attributeNameToTypeMap.put("onkeypress","scriptComponent");
      attributeNameToTypeMap.put("onkeyup","scriptComponent");
      attributeNameToTypeMap.put("onmousedown","scriptComponent");
      attributeNameToTypeMap.put("onmousemove","scriptComponent");
      attributeNameToTypeMap.put("onmouseout","scriptComponent");
      attributeNameToTypeMap.put("onmouseover","scriptComponent");
      attributeNameToTypeMap.put("onmouseup","scriptComponent");
      // shortcut is typed like accessKey; reusing a name with another type would overwrite the
      // earlier entry, since Map.put replaces values.
      attributeNameToTypeMap.put("shortcut","textComponent");
    }
}
