package com.ixlaria.mcs.accessors.xml.jdom;

/**
 * Translates the attribute names of the layout model ("DefaultFragmentName")
 * to those of the XML repository ("defaultFragmentName") and back; values
 * are kept as they are.
 */
public class XMLLayoutAttributeTranslations {

    public String translateOldToNewAttributeName(String elementName,
                                                 String name) {
        return name == null || name.length() == 0 ? null
                : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    public String translateNewToOldAttributeName(String elementName,
                                                 String name) {
        return name == null || name.length() == 0 ? null
                : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public String translateOldToNewAttributeValue(String elementName,
                                                  String name, String value) {
        return value;
    }

    public String translateNewToOldAttributeValue(String elementName,
                                                  String name, String value) {
        return value;
    }
}
