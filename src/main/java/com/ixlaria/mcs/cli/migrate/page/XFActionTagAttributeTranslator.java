/*
 * Registers nineteen attribute names for an action control in the inherited name-to-type map after
 * the parent constructor has run. Five are text (accessKey, caption, help, prompt, shortcut) and
 * fourteen are event handlers typed as scriptComponent. Compared with the anchor translator, there
 * is no href, and onchange and onselect are added.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class XFActionTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public XFActionTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      // The inherited map is only written after this call returns, as Java requires the parent
      // constructor to come first.
      super(policyTranslator);

      // register attributes
      attributeNameToTypeMap.put("accessKey","textComponent");
      attributeNameToTypeMap.put("caption","textComponent");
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
      // prompt and caption are typed like the other labels, so all five non-handler names here end
      // up as textComponent.
      attributeNameToTypeMap.put("prompt","textComponent");
      attributeNameToTypeMap.put("shortcut","textComponent");
    }
}
