/*
 * Holds the caption and prompt of an option group, and reset clears both after the inherited
 * fields. XFOptionGroupElement declares no method of its own to pass them to a protocol hook.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the XForms option group element.
 */
public class XFOptionGroupAttributes extends BaseAttributes {

    private String caption;

    private String prompt;

    public void reset() {
        super.reset();
        caption = null;
        prompt = null;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
