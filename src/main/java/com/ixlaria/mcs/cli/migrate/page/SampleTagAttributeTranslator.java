/*
 * Fills the sample element's attribute table. The constructor hands the PolicyTranslator to
 * TagAttributeTranslator and then adds ten event-handler attributes, onclick through onmouseup, to
 * the inherited attributeNameToTypeMap. Each is typed scriptComponent, and nothing else is mapped
 * for this element.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;sample&gt; element.
 */
public class SampleTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public SampleTagAttributeTranslator(PolicyTranslator policyTranslator) {
        // Java makes the super call run first, so the entries below always come after the base
        // setup.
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
