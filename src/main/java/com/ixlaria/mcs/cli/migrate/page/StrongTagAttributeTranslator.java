/*
 * Sets up the strong element's attribute table. The constructor gives the PolicyTranslator to
 * TagAttributeTranslator, then stores ten event-handler attributes, onclick through onmouseup, in
 * the inherited attributeNameToTypeMap. Every entry is typed scriptComponent, and no other
 * attribute of this element is mapped.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;strong&gt; element.
 */
public class StrongTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public StrongTagAttributeTranslator(PolicyTranslator policyTranslator) {
        // Java runs this super call before the body, so the ten entries are always added after the
        // base class holds the translator.
        super(policyTranslator);

        // %events;              - 10 attributes of the same type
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
