/*
 * Builds the attribute-to-type table for the menu element in its constructor, after handing the
 * PolicyTranslator to TagAttributeTranslator. Thirteen entries go into the inherited
 * attributeNameToTypeMap: errmsg, help and prompt become textComponent, and the ten event-handler
 * attributes, onclick through onmouseup, become scriptComponent.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;menu&gt; element.
 */
public class MenuTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public MenuTagAttributeTranslator(PolicyTranslator policyTranslator) {
        // Java runs the base constructor first, so every entry below is added only after
        // TagAttributeTranslator has received the translator.
        super(policyTranslator);

        attributeNameToTypeMap.put("errmsg", "textComponent");
        attributeNameToTypeMap.put("help", "textComponent");

        // %events;              - all these attributes have same type
        attributeNameToTypeMap.put("onclick", "scriptComponent"); // onClick, onDblClick ...
        attributeNameToTypeMap.put("ondblclick", "scriptComponent");
        attributeNameToTypeMap.put("onkeydown", "scriptComponent");
        attributeNameToTypeMap.put("onkeypress", "scriptComponent");
        attributeNameToTypeMap.put("onkeyup", "scriptComponent");
        attributeNameToTypeMap.put("onmousedown", "scriptComponent");
        attributeNameToTypeMap.put("onmousemove", "scriptComponent");
        attributeNameToTypeMap.put("onmouseout", "scriptComponent");
        attributeNameToTypeMap.put("onmouseover", "scriptComponent");
        attributeNameToTypeMap.put("onmouseup", "scriptComponent");

        attributeNameToTypeMap.put("prompt", "textComponent");
    }
}
