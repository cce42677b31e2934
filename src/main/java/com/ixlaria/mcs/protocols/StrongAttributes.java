package com.ixlaria.mcs.protocols;

/**
 * The attributes of strong text, which uses the tag name "strong".
 */
public class StrongAttributes extends IxlariaAttribute {

    public StrongAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("strong");
    }
}
