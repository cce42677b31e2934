/*
 * Builds the p element's attribute table. The constructor passes the PolicyTranslator to
 * TagAttributeTranslator, then stores the ten event-handler attributes, onclick through onmouseup,
 * in the inherited attributeNameToTypeMap. Each is typed scriptComponent, and no text or link
 * attribute is listed for this element.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;p&gt; element.
 */
public class ParagraphTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public ParagraphTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
        // The super call must come first in Java, so the base class gets the translator before any
        // entry is put.
        super(policyTranslator);

        // %events;              - 10 attributes of same type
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
