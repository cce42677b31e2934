/*
 * Gives the script element one typed attribute: src maps to scriptComponent in the inherited
 * attributeNameToTypeMap, set after the PolicyTranslator is passed to TagAttributeTranslator.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;script&gt; element.
 */
public class ScriptTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public ScriptTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        attributeNameToTypeMap.put("src", "scriptComponent");
    }
}
