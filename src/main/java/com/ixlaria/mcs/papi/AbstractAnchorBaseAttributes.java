/*
 * Adds the values an element needs to be reached by keyboard or focus: access key, shortcut, tab
 * index and the focus and blur handlers, each kept as the raw string given.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of an element the user can select, as a link.
 */
public abstract class AbstractAnchorBaseAttributes extends DeprecatedBlockAttributes {

    private String accessKey;

    private String onBlur;

    private String onFocus;

    private String shortcut;

    private String tabindex;

    /**
     * Calls the superclass reset before nulling these fields, so one call clears every level of
     * the chain.
     */
    public void reset() {
        super.reset();
        accessKey = null;
        onBlur = null;
        onFocus = null;
        shortcut = null;
        tabindex = null;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getOnBlur() {
        return onBlur;
    }

    public void setOnBlur(String onBlur) {
        this.onBlur = onBlur;
    }

    public String getOnFocus() {
        return onFocus;
    }

    public void setOnFocus(String onFocus) {
        this.onFocus = onFocus;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * The tab index stays a string, so nothing here checks that it is a number or in range.
     */
    public String getTabindex() {
        return tabindex;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
    }
}
