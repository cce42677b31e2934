/*
 * Holds the string attributes common to form fields. The boolean, single select, multiple select
 * and text input attribute classes extend it and clear their own fields after calling this reset.
 * XFSingleSelectElement casts its attributes to this type before copyFieldAttributes, so both
 * select elements need an instance of it. Every value is kept as the string given, with no parsing
 * or checks here.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of a field of an XForms form.
 */
public class XFFormFieldAttributes extends AttrsAttributes {

    private String accessKey;

    /**
     * Kept as a string, not a boolean; nothing here interprets it.
     */
    private String active;

    private String caption;

    private String captionPane;

    private String entryPane;

    private String help;

    /**
     * Stored as given; null and duplicate names across fields are not checked here.
     */
    private String name;

    private String onBlur;

    private String onChange;

    private String onFocus;

    private String onSelect;

    private String prompt;

    private String shortcut;

    /**
     * A String, so a value such as "3" stays text; converting it to a number is left to whoever
     * reads it.
     */
    private String tabindex;

    /**
     * The inherited reset runs first, then all fourteen fields are set to null. Subclasses call
     * this before clearing their own fields, so one reset on a subclass instance clears every
     * level.
     */
    public void reset() {
        super.reset();
        accessKey = null;
        active = null;
        caption = null;
        captionPane = null;
        entryPane = null;
        help = null;
        name = null;
        onBlur = null;
        onChange = null;
        onFocus = null;
        onSelect = null;
        prompt = null;
        shortcut = null;
        tabindex = null;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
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

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnBlur() {
        return onBlur;
    }

    public void setOnBlur(String onBlur) {
        this.onBlur = onBlur;
    }

    public String getOnChange() {
        return onChange;
    }

    public void setOnChange(String onChange) {
        this.onChange = onChange;
    }

    public String getOnFocus() {
        return onFocus;
    }

    public void setOnFocus(String onFocus) {
        this.onFocus = onFocus;
    }

    public String getOnSelect() {
        return onSelect;
    }

    public void setOnSelect(String onSelect) {
        this.onSelect = onSelect;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public String getTabindex() {
        return tabindex;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
    }
}
