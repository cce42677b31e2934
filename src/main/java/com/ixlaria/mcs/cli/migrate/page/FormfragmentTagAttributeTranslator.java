package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates the attributes of a em:formfragment tag.
 */
public class FormfragmentTagAttributeTranslator
        extends TagAttributeTranslator {

    /**
     * Claim copyright
     */
    private static String mark = "(c) Example Corp 2001. " +
    "All Rights Reserved.";

    /**
     * Construct a new instance of this class.
     */
    public FormfragmentTagAttributeTranslator(PolicyTranslator translator) {
        // Entries are added only after the superclass constructor has run.
        super(translator);

        // Map the attributes to their component type.
        attributeNameToTypeMap.put("backLinkText", "textComponent");
        attributeNameToTypeMap.put("linkText", "textComponent");
    }
}
