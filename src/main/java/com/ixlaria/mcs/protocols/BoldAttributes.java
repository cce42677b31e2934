package com.ixlaria.mcs.protocols;

/**
 * The attributes of bold text, which uses the tag name "bold".
 */
public class BoldAttributes extends IxlariaAttribute {

    public BoldAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("bold");
    }
}
