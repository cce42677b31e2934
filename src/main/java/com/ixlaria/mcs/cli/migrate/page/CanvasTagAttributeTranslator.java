/*
 * Adds nineteen entries to the inherited attributeNameToTypeMap. Sixteen event attributes map to
 * scriptComponent; besides the ten mouse and keyboard ones these are onenter, onenterbackward,
 * onenterforward, onload, ontimer and onunload. layoutName maps to layoutFormat, pageTitle to
 * textComponent, and theme to a type also named theme.
 */
package com.ixlaria.mcs.cli.migrate.page;

public class CanvasTagAttributeTranslator extends TagAttributeTranslator {
    private static String mark = "(c) Acme Widgets Inc 2001. All Rights Reserved.";

    public CanvasTagAttributeTranslator(PolicyTranslator translator) {
        super(translator);

        // Three type names here, layoutFormat, textComponent and theme, differ from
        // scriptComponent; theme is the only attribute whose type name equals its own name.
        attributeNameToTypeMap.put("layoutName", "layoutFormat");
        attributeNameToTypeMap.put("onclick", "scriptComponent");
        attributeNameToTypeMap.put("ondblclick", "scriptComponent");
        attributeNameToTypeMap.put("onenter", "scriptComponent");
        attributeNameToTypeMap.put("onenterbackward", "scriptComponent");
        attributeNameToTypeMap.put("onenterforward", "scriptComponent");
        attributeNameToTypeMap.put("onkeydown", "scriptComponent");
        attributeNameToTypeMap.put("onkeypress", "scriptComponent");
        attributeNameToTypeMap.put("onkeyup", "scriptComponent");
        attributeNameToTypeMap.put("onload", "scriptComponent");
        attributeNameToTypeMap.put("onmousedown", "scriptComponent");
        attributeNameToTypeMap.put("onmousemove", "scriptComponent");
        attributeNameToTypeMap.put("onmouseout", "scriptComponent");
        attributeNameToTypeMap.put("onmouseover", "scriptComponent");
        attributeNameToTypeMap.put("onmouseup", "scriptComponent");
        attributeNameToTypeMap.put("ontimer", "scriptComponent");
        attributeNameToTypeMap.put("onunload", "scriptComponent");
        attributeNameToTypeMap.put("pageTitle", "textComponent");
        attributeNameToTypeMap.put("theme", "theme");
    }
}
