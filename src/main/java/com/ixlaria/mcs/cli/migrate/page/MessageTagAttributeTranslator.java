package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;message&gt; element.
 */
public class MessageTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    /**
     * Only passes the policy translator up. Message attributes get no type entries.
     */
    public MessageTagAttributeTranslator(PolicyTranslator policyTranslator) {
        super(policyTranslator);

        // No attributes are mapped
    }
}
