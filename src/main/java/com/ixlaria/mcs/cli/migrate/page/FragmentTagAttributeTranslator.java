package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates the attributes of a em:fragment tag.
 */
public class FragmentTagAttributeTranslator
        extends TagAttributeTranslator {

    /**
     * Claim copyright
     */
    private static String mark = "(c) Example Corp 2001. " +
    "All Rights Reserved.";

    /**
     * Construct a new instance of this class.
     */
    public FragmentTagAttributeTranslator(PolicyTranslator translator) {
        // Entries go into the inherited map only after the superclass constructor has run.
        super(translator);

        // Map the attributes to their component type.
        attributeNameToTypeMap.put("backLinkText", "textComponent");
        attributeNameToTypeMap.put("linkText", "textComponent");
    }
}
