/*
 * Gives the segment element one typed attribute, src as linkComponent, stored in the inherited
 * attributeNameToTypeMap once TagAttributeTranslator has the PolicyTranslator.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;segment&gt; element.
 */
public class SegmentTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public SegmentTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        attributeNameToTypeMap.put("src", "linkComponent");
    }
}
