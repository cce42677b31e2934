package com.ixlaria.mcs.protocols;

/**
 * The attributes of a table header, which uses the tag name "thead".
 */
public class TableHeaderAttributes extends IxlariaAttribute {

    public TableHeaderAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("thead");
    }
}
