package com.ixlaria.mcs.accessors.xml.jdom;

/**
 * Translates model names to element names.
 */
public class WriteNameTranslator extends NameTranslator {

    public void addName(String modelName, String elementName) {
        put(modelName, elementName);
    }
}
