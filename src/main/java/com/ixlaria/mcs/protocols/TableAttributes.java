package com.ixlaria.mcs.protocols;

/**
 * The attributes of a table, which uses the tag name "table".
 */
public class TableAttributes extends IxlariaAttribute {

    public TableAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("table");
    }
}
