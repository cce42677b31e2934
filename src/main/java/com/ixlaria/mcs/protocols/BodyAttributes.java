package com.ixlaria.mcs.protocols;

/**
 * The attributes of the body of a page, which uses the tag name "body".
 */
public class BodyAttributes extends IxlariaAttribute {

    public BodyAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("body");
    }
}
