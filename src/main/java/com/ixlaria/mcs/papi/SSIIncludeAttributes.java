/*
 * Holds the file and virtual paths of a server side include as given. Both are null until set and
 * again after reset, and nothing here requires one or forbids both.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the server side include element.
 */
public class SSIIncludeAttributes extends ExprAttributes {

    private String file;

    private String virtual;

    public void reset() {
        super.reset();
        file = null;
        virtual = null;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getVirtual() {
        return virtual;
    }

    public void setVirtual(String virtual) {
        this.virtual = virtual;
    }
}
