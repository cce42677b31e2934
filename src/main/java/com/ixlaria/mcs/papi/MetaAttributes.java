/*
 * Holds the meta element's four string values on top of the inherited expression attributes; each
 * is stored and returned exactly as set.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the meta element.
 */
public class MetaAttributes extends ExprAttributes {

    private String content;

    private String httpEquiv;

    private String lang;

    private String name;

    /**
     * Calls the inherited reset first, then clears the four values, so a reset object returns null
     * from each getter here.
     */
    public void reset() {
        super.reset();
        content = null;
        httpEquiv = null;
        lang = null;
        name = null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHttpEquiv() {
        return httpEquiv;
    }

    public void setHttpEquiv(String httpEquiv) {
        this.httpEquiv = httpEquiv;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
