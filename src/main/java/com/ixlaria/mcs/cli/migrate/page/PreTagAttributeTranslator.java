/*
 * Sets up the pre element's attribute table. Once the PolicyTranslator has been given to
 * TagAttributeTranslator, the constructor puts ten event-handler names, onclick through onmouseup,
 * into the inherited attributeNameToTypeMap. All of them share the type scriptComponent, and they
 * are the only entries for this element.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;pre&gt; element.
 */
public class PreTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public PreTagAttributeTranslator(PolicyTranslator policyTranslator) {
        // Java runs this super call before the body, so the entries are added after the base class
        // is set up.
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
