/*
 * Holds the values of a meta element: construction or reset sets the tag name to "meta" and clears
 * content, HTTP-equiv, language and name to null, and each setter replaces one value.
 */
package com.ixlaria.mcs.protocols;

/**
 * The attributes of meta data of the page, which uses the tag name "meta".
 */
public class MetaAttributes extends IxlariaAttribute {

    private String content;

    private String httpEquiv;

    private String lang;

    private String name;

    public MetaAttributes() {
        initialise();
    }

    public void resetAttributes() {
        // Runs before initialise, so the tag name and cleared fields that initialise sets are what
        // remains after a reset.
        super.resetAttributes();
        initialise();
    }

    /**
     * Shared by the constructor and reset, so a reset object matches a new one in these fields.
     */
    private void initialise() {
        setTagName("meta");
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
