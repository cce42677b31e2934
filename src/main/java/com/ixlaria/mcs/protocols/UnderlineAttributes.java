package com.ixlaria.mcs.protocols;

/**
 * The attributes of underlined text, which uses the tag name "u".
 */
public class UnderlineAttributes extends IxlariaAttribute {

    public UnderlineAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("u");
    }
}
