/*
 * Holds a table cell's vertical alignment, alignment, background colour, height, width and no-wrap
 * setting as strings, each null until set and cleared again by resetAttributes. The tag name is
 * "td", but HTMLRoot also passes these attributes to openTableHeaderCell, which writes th.
 * addTableCellAttributes copies the first five straight into attributes.
 */
package com.ixlaria.mcs.protocols;

/**
 * The attributes of a table cell, which uses the tag name "td".
 */
public class TableCellAttributes extends IxlariaAttribute {

    private String vAlign;

    private String align;

    private String bgColor;

    private String height;

    private String width;

    /**
     * Free text rather than a flag. HTMLRoot writes nowrap only for "true" or "nowrap"; "normal",
     * "false" or null add nothing.
     */
    private String noWrap;

    public TableCellAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("td");
        vAlign = null;
        align = null;
        bgColor = null;
        height = null;
        width = null;
        noWrap = null;
    }

    public String getVAlign() {
        return vAlign;
    }

    public void setVAlign(String vAlign) {
        this.vAlign = vAlign;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getNoWrap() {
        return noWrap;
    }

    public void setNoWrap(String noWrap) {
        this.noWrap = noWrap;
    }
}
