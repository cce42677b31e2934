/*
 * Holds the dissecting pane element's name and link texts, all null until set, along with the expr
 * attribute inherited from ExprAttributes.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the dissecting pane element.
 */
public class DissectingPaneAttributes extends ExprAttributes {

    private String backLinkText;

    private String linkText;

    private String name;

    /**
     * super.reset runs first, so the expr attribute is cleared as well when the instance is
     * reused.
     */
    public void reset() {
        super.reset();
        backLinkText = null;
        linkText = null;
        name = null;
    }

    public String getBackLinkText() {
        return backLinkText;
    }

    public void setBackLinkText(String backLinkText) {
        this.backLinkText = backLinkText;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
