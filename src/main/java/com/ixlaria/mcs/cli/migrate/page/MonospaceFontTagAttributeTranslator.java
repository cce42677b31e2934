/*
 * Sets up the monospace_font element's attribute table. The constructor passes the
 * PolicyTranslator to TagAttributeTranslator, then records ten event-handler attributes, onclick
 * through onmouseup, in the inherited attributeNameToTypeMap. Every entry gets the single type
 * scriptComponent, and no other attribute of this element is given a type here.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;monospace_font&gt; element.
 */
public class MonospaceFontTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public MonospaceFontTagAttributeTranslator(PolicyTranslator policyTranslator) {
        // The base constructor has to come first in Java, so the puts below run after
        // TagAttributeTranslator has taken the translator.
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
