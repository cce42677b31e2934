/*
 * Maps ten mouse and keyboard event attributes, onclick through onmouseup, to the type name
 * scriptComponent by adding them to the attributeNameToTypeMap inherited from
 * TagAttributeTranslator.
 */
package com.ixlaria.mcs.cli.migrate.page;

public class AddressTagAttributeTranslator extends TagAttributeTranslator {
    private static String mark = "(c) Acme Widgets Inc 2001. All Rights Reserved.";

    /**
     * The translator goes straight to the superclass; no instance fields are kept here beyond the
     * inherited map entries added below.
     */
    public AddressTagAttributeTranslator(PolicyTranslator translator) {
        super(translator);

        attributeNameToTypeMap.put("onclick", "scriptComponent");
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
