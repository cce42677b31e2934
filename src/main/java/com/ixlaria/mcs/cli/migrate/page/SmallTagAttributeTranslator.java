/*
 * Builds the small element's attribute table. After passing the PolicyTranslator to
 * TagAttributeTranslator, the constructor enters ten event-handler attributes, onclick through
 * onmouseup, in the inherited attributeNameToTypeMap. All ten map to scriptComponent, and they are
 * the only entries made for this element.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;small&gt; element.
 */
public class SmallTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public SmallTagAttributeTranslator(PolicyTranslator policyTranslator) {
        // The base constructor must run first in Java, so the entries are added only after the
        // translator is handed over.
        super(policyTranslator);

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
