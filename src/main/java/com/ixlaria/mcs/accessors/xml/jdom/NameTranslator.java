package com.ixlaria.mcs.accessors.xml.jdom;

import java.util.HashMap;
import java.util.Map;

/**
 * Translates names one way between the names of the layout model and the
 * element names of the XML repository.
 */
public abstract class NameTranslator {

    private final Map names = new HashMap();

    /**
     * Register a model name and its element name.
     */
    public abstract void addName(String modelName, String elementName);

    protected void put(String from, String to) {
        names.put(from, to);
    }

    /**
     * The translation of a name; a name with none is kept.
     */
    public String translate(String name) {
        String result = (String) names.get(name);
        return result == null ? name : result;
    }
}
