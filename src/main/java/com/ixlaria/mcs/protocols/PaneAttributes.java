/*
 * Holds five string settings for a layout pane: background colour, background image, border width,
 * cell padding and cell spacing. Each is null after construction and again after resetAttributes,
 * which runs the base reset and then initialise. HTMLRoot.openPane copies them onto the table that
 * wraps the pane, as border, cellpadding, cellspacing, bgcolor and background. They are not
 * written on the cell that holds the pane's content.
 */
package com.ixlaria.mcs.protocols;

/**
 * The attributes of a pane of the layout, which uses the tag name "pane".
 * The pane's own background, border and spacing are the defaults that styles
 * fall back on.
 */
public class PaneAttributes extends IxlariaAttribute {

    private String backgroundColour;

    private String backgroundImage;

    private String borderWidth;

    private String cellPadding;

    private String cellSpacing;

    public PaneAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    /**
     * Called by both the constructor and resetAttributes, so a new pane and a reset one start from
     * the same empty state.
     */
    private void initialise() {
        setTagName("pane");
        backgroundColour = null;
        backgroundImage = null;
        borderWidth = null;
        cellPadding = null;
        cellSpacing = null;
    }

    public String getBackgroundColour() {
        return backgroundColour;
    }

    public void setBackgroundColour(String backgroundColour) {
        this.backgroundColour = backgroundColour;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(String borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getCellPadding() {
        return cellPadding;
    }

    public void setCellPadding(String cellPadding) {
        this.cellPadding = cellPadding;
    }

    public String getCellSpacing() {
        return cellSpacing;
    }

    public void setCellSpacing(String cellSpacing) {
        this.cellSpacing = cellSpacing;
    }
}
