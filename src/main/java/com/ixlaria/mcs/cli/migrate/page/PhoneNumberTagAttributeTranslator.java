/*
 * Builds the phone_number element's attribute table in its constructor, after passing the
 * PolicyTranslator to TagAttributeTranslator. accessKey, fullNumber and shortcut become
 * textComponent, href becomes linkComponent, and twelve event attributes become scriptComponent.
 * That gives sixteen entries in the inherited attributeNameToTypeMap.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * TagAttributeTranslator for logical &lt;phone_number&gt; element.
 */
public class PhoneNumberTagAttributeTranslator extends TagAttributeTranslator {

    private static String mark =
            "(c) Sample Software Company 2001. All Rights Reserved.";

    public PhoneNumberTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
        super(policyTranslator);

        attributeNameToTypeMap.put("accessKey", "textComponent");
        attributeNameToTypeMap.put("fullNumber", "textComponent");
        // href is the only attribute of this element typed linkComponent.
        attributeNameToTypeMap.put("href", "linkComponent");

        // %events;              - all these attributes have same type
        attributeNameToTypeMap.put("onblur", "scriptComponent"); // onClick, onDblClick ...
        attributeNameToTypeMap.put("onclick", "scriptComponent");
        attributeNameToTypeMap.put("ondblclick", "scriptComponent");
        // onfocus and onblur raise the event set to twelve names, against the ten used by most of
        // the other element translators here. Both are still typed scriptComponent.
        attributeNameToTypeMap.put("onfocus", "scriptComponent");
        attributeNameToTypeMap.put("onkeydown", "scriptComponent");
        attributeNameToTypeMap.put("onkeypress", "scriptComponent");
        attributeNameToTypeMap.put("onkeyup", "scriptComponent");
        attributeNameToTypeMap.put("onmousedown", "scriptComponent");
        attributeNameToTypeMap.put("onmousemove", "scriptComponent");
        attributeNameToTypeMap.put("onmouseout", "scriptComponent");
        attributeNameToTypeMap.put("onmouseover", "scriptComponent");
        attributeNameToTypeMap.put("onmouseup", "scriptComponent");

        // shortcut joins accessKey and fullNumber as the third textComponent attribute.
        attributeNameToTypeMap.put("shortcut", "textComponent");
    }
}
