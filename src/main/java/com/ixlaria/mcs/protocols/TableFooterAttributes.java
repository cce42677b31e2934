package com.ixlaria.mcs.protocols;

/**
 * The attributes of a table footer, which uses the tag name "tfoot".
 */
public class TableFooterAttributes extends IxlariaAttribute {

    public TableFooterAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("tfoot");
    }
}
