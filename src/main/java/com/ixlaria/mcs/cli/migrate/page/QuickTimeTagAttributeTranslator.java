/*
 * Types the attributes of the media element handled here, storing them in the inherited
 * attributeNameToTypeMap after the PolicyTranslator is handed to TagAttributeTranslator. altText
 * maps to textComponent, href to linkComponent, and name to dynamicVisualComponent. The ten event
 * attributes map to scriptComponent, for thirteen entries in all.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;quicktime&gt; element.
 */
public class QuickTimeTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public QuickTimeTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        attributeNameToTypeMap.put("altText", "textComponent");
        attributeNameToTypeMap.put("href", "linkComponent");
        // name is typed dynamicVisualComponent, not textComponent, so it is handled apart from
        // altText.
        attributeNameToTypeMap.put("name", "dynamicVisualComponent");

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
    }
}
