/*
 * Holds the script element's settings as raw strings on top of the core attributes; each is null
 * until set and again after reset.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the script element.
 */
public class ScriptAttributes extends CoreAttributes {

    private String charSet;

    private String defer;

    private String language;

    private String src;

    private String type;

    /**
     * Resets the core attributes first, then the five fields here, so a reused object starts
     * empty.
     */
    public void reset() {
        super.reset();
        charSet = null;
        defer = null;
        language = null;
        src = null;
        type = null;
    }

    public String getCharSet() {
        return charSet;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    public String getDefer() {
        return defer;
    }

    /**
     * defer is a string, not a flag, so its value passes through unchanged.
     */
    public void setDefer(String defer) {
        this.defer = defer;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
