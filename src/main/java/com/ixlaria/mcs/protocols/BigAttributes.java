package com.ixlaria.mcs.protocols;

/**
 * The attributes of big text, which uses the tag name "big".
 */
public class BigAttributes extends IxlariaAttribute {

    public BigAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("big");
    }
}
