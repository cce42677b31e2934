/*
 * Holds the attributes of one option. XFOptionElement passes prompt as the title, plus value,
 * caption, and selected as a checked flag, to the protocol's writeOption. reset clears all seven
 * fields after the inherited ones.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the XForms option element.
 */
public class XFOptionAttributes extends BaseAttributes {

    private String caption;

    private String captionClass;

    private String captionPane;

    private String entryPane;

    /**
     * XFOptionElement writes this as the option's title.
     */
    private String prompt;

    /**
     * A string: only exactly "true" makes XFOptionElement mark the option checked; "TRUE", "yes"
     * or null leave it unchecked.
     */
    private String selected;

    private String value;

    /**
     * The inherited reset runs first, then each of the seven fields is set to null.
     */
    public void reset() {
        super.reset();
        caption = null;
        captionClass = null;
        captionPane = null;
        entryPane = null;
        prompt = null;
        selected = null;
        value = null;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaptionClass() {
        return captionClass;
    }

    public void setCaptionClass(String captionClass) {
        this.captionClass = captionClass;
    }

    public String getCaptionPane() {
        return captionPane;
    }

    public void setCaptionPane(String captionPane) {
        this.captionPane = captionPane;
    }

    public String getEntryPane() {
        return entryPane;
    }

    public void setEntryPane(String entryPane) {
        this.entryPane = entryPane;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
