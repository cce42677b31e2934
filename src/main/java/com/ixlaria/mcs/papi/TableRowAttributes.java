/*
 * Page-side attributes of a table row: align, bgColor and vAlign held as strings on top of the
 * block attributes, each null until set; reset clears all three after super.reset clears the
 * inherited fields.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the table row element.
 */
public class TableRowAttributes extends BlockAttributes {

    private String align;

    private String bgColor;

    private String vAlign;

    public void reset() {
        super.reset();
        align = null;
        bgColor = null;
        vAlign = null;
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

    public String getVAlign() {
        return vAlign;
    }

    public void setVAlign(String vAlign) {
        this.vAlign = vAlign;
    }
}
