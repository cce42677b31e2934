/*
 * Types five montage attributes in the inherited attributeNameToTypeMap, after the
 * PolicyTranslator is passed up: layoutName becomes layoutFormat, onload and onunload become
 * scriptComponent, pageTitle becomes textComponent, and theme becomes theme.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;montage&gt; element.
 */
public class MontageTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public MontageTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        attributeNameToTypeMap.put("layoutName", "layoutFormat");
        attributeNameToTypeMap.put("onload", "scriptComponent");
        attributeNameToTypeMap.put("onunload", "scriptComponent");
        attributeNameToTypeMap.put("pageTitle", "textComponent");
        attributeNameToTypeMap.put("theme", "theme");
    }
}
