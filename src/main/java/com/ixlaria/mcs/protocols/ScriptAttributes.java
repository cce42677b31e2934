/*
 * Carries a script's character set, defer setting, language and type as strings beside the tag
 * name "script". All four are null after construction and after resetAttributes.
 * HTMLRoot.writeCloseScript copies language, type and charSet onto the script element as given.
 */
package com.ixlaria.mcs.protocols;

/**
 * The attributes of a script, which uses the tag name "script".
 */
public class ScriptAttributes extends IxlariaAttribute {

    private String charSet;

    /**
     * Kept as text rather than a boolean. Only the exact string "true" makes HTMLRoot write the
     * defer attribute.
     */
    private String defer;

    private String language;

    private String type;

    public ScriptAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("script");
        charSet = null;
        defer = null;
        language = null;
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

    public void setDefer(String defer) {
        this.defer = defer;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
