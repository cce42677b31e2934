/*
 * Builds the span element's attribute table after passing the PolicyTranslator to
 * TagAttributeTranslator. The ten event-handler attributes become scriptComponent and src becomes
 * textComponent, eleven entries in the inherited attributeNameToTypeMap.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;span&gt; element.
 */
public class SpanTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public SpanTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        // %events;              - 10 same type attributes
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

        // The type of src depends on the element: here it is textComponent, while the script and
        // segment translators type src as scriptComponent and linkComponent. So the same attribute
        // name can resolve to different types.
        attributeNameToTypeMap.put("src", "textComponent");
    }
}
