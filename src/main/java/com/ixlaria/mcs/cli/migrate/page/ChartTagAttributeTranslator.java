/*
 * Adds twelve entries to the inherited attributeNameToTypeMap: altText maps to textComponent, name
 * maps to chartComponent, and the ten mouse and keyboard event attributes map to scriptComponent.
 */
package com.ixlaria.mcs.cli.migrate.page;

public class ChartTagAttributeTranslator extends TagAttributeTranslator {
    private static String mark = "(c) Acme Widgets Inc 2001. All Rights Reserved.";

    /**
     * Entries are added only after super(translator) returns, as Java requires the superclass
     * constructor to run first.
     */
    public ChartTagAttributeTranslator(PolicyTranslator translator) {
        super(translator);

        attributeNameToTypeMap.put("altText", "textComponent");
        attributeNameToTypeMap.put("name", "chartComponent");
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
