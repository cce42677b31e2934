/*
 * Fills the inherited attribute table for a menu item tag, the largest table here at twenty
 * entries. The href maps to a link component, and the off, on and rollover images map to image
 * components. The accessKey, prompt, shortcut and text map to text components, and twelve event
 * handlers map to script components.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates the attributes of a em:menuitem tag.
 */
public class MenuItemTagAttributeTranslator
        extends TagAttributeTranslator {

    /**
     * Claim copyright
     */
    private static String mark = "(c) Example Corp 2001. " +
    "All Rights Reserved.";

    /**
     * Construct a new instance of this class.
     */
    public MenuItemTagAttributeTranslator(PolicyTranslator translator) {
        // The inherited map must be ready before the puts, so the superclass constructor runs
        // first.
        super(translator);

        // Map the attributes to their component type.
        attributeNameToTypeMap.put("accessKey", "textComponent");
        // This is the only entry in these tables typed as a link component.
        attributeNameToTypeMap.put("href", "linkComponent");
        attributeNameToTypeMap.put("offImage", "imageComponent");
        attributeNameToTypeMap.put("onImage", "imageComponent");
        // The onblur and onfocus handlers widen the usual set of ten handlers to twelve for this
        // tag.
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
        attributeNameToTypeMap.put("prompt", "textComponent");
        // The rollover image is typed as an image component, like the on and off images.
        attributeNameToTypeMap.put("rolloverImage", "imageComponent");
        attributeNameToTypeMap.put("shortcut", "textComponent");
        attributeNameToTypeMap.put("text", "textComponent");
    }
}
