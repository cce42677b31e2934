package com.ixlaria.mcs.protocols;

/**
 * The attributes of a table row, which uses the tag name "tr".
 */
public class TableRowAttributes extends IxlariaAttribute {

    private String bgColor;

    public TableRowAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("tr");
        bgColor = null;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
