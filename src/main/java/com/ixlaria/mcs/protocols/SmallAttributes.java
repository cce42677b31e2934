package com.ixlaria.mcs.protocols;

/**
 * The attributes of small text, which uses the tag name "small".
 */
public class SmallAttributes extends IxlariaAttribute {

    public SmallAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("small");
    }
}
