/*
 * Fills the inherited attributeNameToTypeMap with sixteen attributes. Twelve event attributes, the
 * usual ten plus onblur and onfocus, map to scriptComponent. href and target map to linkComponent,
 * and accessKey and shortcut map to textComponent.
 */
package com.ixlaria.mcs.cli.migrate.page;

public class AnchorTagAttributeTranslator extends TagAttributeTranslator {
    private static String mark = "(c) Acme Widgets Inc 2001. All Rights Reserved.";

    public AnchorTagAttributeTranslator(PolicyTranslator translator) {
        super(translator);

        // Entries are kept in alphabetical order of attribute name; accessKey is written in mixed
        // case and is entered exactly so.
        attributeNameToTypeMap.put("accessKey", "textComponent");
        attributeNameToTypeMap.put("href", "linkComponent");
        attributeNameToTypeMap.put("onblur", "scriptComponent");
        attributeNameToTypeMap.put("onclick", "scriptComponent");
        attributeNameToTypeMap.put("ondblclick", "scriptComponent");
        attributeNameToTypeMap.put("onfocus", "scriptComponent");
        attributeNameToTypeMap.put("onkeydown", "scriptComponent");
        attributeNameToTypeMap.put("onkeypress", "scriptComponent");
        attributeNameToTypeMap.put("onkeyup", "scriptComponent");
        attributeNameToTypeMap.put("onmousedown", "scriptComponent");
        attributeNameToTypeMap.put("onmousemove", "scriptComponent");
        attributeNameToTypeMap.put("onmouseout", "scriptComponent");
        attributeNameToTypeMap.put("onmouseover", "scriptComponent");
        attributeNameToTypeMap.put("onmouseup", "scriptComponent");
        attributeNameToTypeMap.put("shortcut", "textComponent");
        attributeNameToTypeMap.put("target", "linkComponent");
    }
}
