/*
 * Registers twenty-two attribute names for a boolean control in the inherited name-to-type map
 * after the parent constructor runs. Eight are text (accessKey, caption, errmsg, falseValue, help,
 * prompt, shortcut, trueValue) and fourteen are event handlers typed as scriptComponent. Apart
 * from falseValue and trueValue, the names and types match the single and multiple select
 * translators exactly.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class XFBooleanTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public XFBooleanTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      // Puts below depend on the map the parent leaves behind, so they must follow this call.
      super(policyTranslator);

      // register attributes
      attributeNameToTypeMap.put("accessKey","textComponent");
      attributeNameToTypeMap.put("caption","textComponent");
      attributeNameToTypeMap.put("errmsg","textComponent");
      // falseValue and, further down, trueValue are the only entries this set adds to the select
      // translators' twenty; both are plain textComponent values.
      attributeNameToTypeMap.put("falseValue","textComponent");
      attributeNameToTypeMap.put("help","textComponent");
      attributeNameToTypeMap.put("onblur","scriptComponent");
      attributeNameToTypeMap.put("onchange","scriptComponent");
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
      attributeNameToTypeMap.put("onselect","scriptComponent");
      attributeNameToTypeMap.put("prompt","textComponent");
      attributeNameToTypeMap.put("shortcut","textComponent");
      // Map.put replaces values, so adding trueValue again with another type would silently
      // override this entry.
      attributeNameToTypeMap.put("trueValue","textComponent");
    }
}
