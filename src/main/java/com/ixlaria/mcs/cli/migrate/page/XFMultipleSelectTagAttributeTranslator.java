/*
 * Registers twenty attribute names for a multiple select control in the inherited name-to-type map
 * after the parent constructor runs. Six are text (accessKey, caption, errmsg, help, prompt,
 * shortcut) and fourteen are event handlers typed as scriptComponent. The set is identical to the
 * single select translator's, and the text input and boolean translators extend it.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class XFMultipleSelectTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public XFMultipleSelectTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      // Java runs the parent constructor first, so the inherited map is in place before these
      // registrations write to it.
      super(policyTranslator);

      // register attributes
      attributeNameToTypeMap.put("accessKey","textComponent");
      attributeNameToTypeMap.put("caption","textComponent");
      attributeNameToTypeMap.put("errmsg","textComponent");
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
      // onselect and onchange sit among the handlers here, as in every form control translator
      // shown, and both are scriptComponent.
      attributeNameToTypeMap.put("onselect","scriptComponent");
      attributeNameToTypeMap.put("prompt","textComponent");
      attributeNameToTypeMap.put("shortcut","textComponent");
    }
}
