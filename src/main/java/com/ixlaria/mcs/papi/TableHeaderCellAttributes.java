/*
 * Page-side attributes of a table header cell: eight presentation values held as strings on top of
 * the block attributes, each null until set, with no parsing or checking here. reset clears all
 * eight after super.reset clears the inherited ones, so a reset object keeps nothing set before.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the table header cell element.
 */
public class TableHeaderCellAttributes extends BlockAttributes {

    private String align;

    private String bgColor;

    private String colSpan;

    private String height;

    /**
     * A string like the rest; nothing here reads it as a boolean.
     */
    private String noWrap;

    private String rowSpan;

    private String vAlign;

    private String width;

    /**
     * Calls super.reset first so the block attributes are cleared too, then sets each of the eight
     * fields here back to null.
     */
    public void reset() {
        super.reset();
        align = null;
        bgColor = null;
        colSpan = null;
        height = null;
        noWrap = null;
        rowSpan = null;
        vAlign = null;
        width = null;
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

    public String getColSpan() {
        return colSpan;
    }

    public void setColSpan(String colSpan) {
        this.colSpan = colSpan;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getNoWrap() {
        return noWrap;
    }

    public void setNoWrap(String noWrap) {
        this.noWrap = noWrap;
    }

    public String getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(String rowSpan) {
        this.rowSpan = rowSpan;
    }

    public String getVAlign() {
        return vAlign;
    }

    public void setVAlign(String vAlign) {
        this.vAlign = vAlign;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
