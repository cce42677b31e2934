/*
 * Types the attributes of the audio element handled here, in the inherited attributeNameToTypeMap,
 * after TagAttributeTranslator receives the PolicyTranslator. altText becomes textComponent, name
 * and numLoop become dynamicVisualComponent, and the ten event attributes become scriptComponent.
 * That makes thirteen entries, with no href entry.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;realaudio&gt; element.
 */
public class RealAudioTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public RealAudioTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        attributeNameToTypeMap.put("altText", "textComponent");
        attributeNameToTypeMap.put("name", "dynamicVisualComponent");
        // numLoop shares the dynamicVisualComponent type with name. No other translator shown here
        // maps a numLoop attribute.
        attributeNameToTypeMap.put("numLoop", "dynamicVisualComponent");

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
