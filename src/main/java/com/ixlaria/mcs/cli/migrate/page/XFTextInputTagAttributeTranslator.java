/*
 * Registers twenty-one attribute names for a text input control in the inherited name-to-type map
 * after the parent constructor runs. Seven are text (accessKey, caption, errmsg, help, prompt,
 * shortcut, validate) and fourteen are event handlers typed as scriptComponent. The set is the
 * select translators' twenty plus validate.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class XFTextInputTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public XFTextInputTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      // Registrations write inherited state, so they must follow this call as Java requires.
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
      attributeNameToTypeMap.put("onselect","scriptComponent");
      attributeNameToTypeMap.put("prompt","textComponent");
      attributeNameToTypeMap.put("shortcut","textComponent");
      // validate is the one entry that sets this set apart from the select translators; it is
      // typed as textComponent like the other labels.
      attributeNameToTypeMap.put("validate","textComponent");
    }
}
