package com.ixlaria.mcs.accessors.xml.jdom;

/**
 * A table of model names and their element names.
 */
public abstract class NameTable {

    /**
     * The pairs of the table: model name, element name.
     */
    protected abstract String[][] getNames();

    public void registerNames(NameTranslator translator) {
        String[][] names = getNames();
        for (int i = 0; i < names.length; i++) {
            translator.addName(names[i][0], names[i][1]);
        }
    }
}
