/*
 * Maps the attributes backLinkText and linkText to textComponent in the inherited
 * attributeNameToTypeMap, and adds no event attributes.
 */
package com.ixlaria.mcs.cli.migrate.page;

public class DissectingpaneTagAttributeTranslator extends TagAttributeTranslator {
    private static String mark = "(c) Acme Widgets Inc 2001. All Rights Reserved.";

    public DissectingpaneTagAttributeTranslator(PolicyTranslator translator) {
        super(translator);

        attributeNameToTypeMap.put("backLinkText", "textComponent");
        attributeNameToTypeMap.put("linkText", "textComponent");
    }
}
