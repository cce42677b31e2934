/*
 * Types the attributes of the video element handled here, in the inherited attributeNameToTypeMap,
 * once the PolicyTranslator has been passed to TagAttributeTranslator. altText becomes
 * textComponent, name becomes dynamicVisualComponent, and the ten event attributes become
 * scriptComponent, twelve entries in total.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;realvideo&gt; element.
 */
public class RealVideoTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public RealVideoTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        attributeNameToTypeMap.put("altText", "textComponent");
        // Unlike the audio translator, this one makes no numLoop entry, and unlike the element
        // with href it has no linkComponent.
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
