package com.ixlaria.mcs.accessors.xml.jdom;

/**
 * Translates element names to model names.
 */
public class ReadNameTranslator extends NameTranslator {

    public void addName(String modelName, String elementName) {
        put(elementName, modelName);
    }
}
