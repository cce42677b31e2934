package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates the attributes of a em:h6 tag.
 */
public class Heading6TagAttributeTranslator
        extends TagAttributeTranslator {

    /**
     * Claim copyright
     */
    private static String mark = "(c) Example Corp 2001. " +
    "All Rights Reserved.";

    /**
     * Construct a new instance of this class.
     */
    public Heading6TagAttributeTranslator(PolicyTranslator translator) {
        // The superclass constructor runs first, so the inherited map exists before it is filled
        // here.
        super(translator);

        // Map the attributes to their component type.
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
