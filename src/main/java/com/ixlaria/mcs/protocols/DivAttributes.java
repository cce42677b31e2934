package com.ixlaria.mcs.protocols;

/**
 * The attributes of a division, which uses the tag name "div".
 */
public class DivAttributes extends IxlariaAttribute {

    public DivAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("div");
    }
}
