package com.ixlaria.mcs.protocols;

/**
 * The attributes of a style sheet written in the page, which uses the tag name "style".
 */
public class StyleAttributes extends IxlariaAttribute {

    public StyleAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("style");
    }
}
