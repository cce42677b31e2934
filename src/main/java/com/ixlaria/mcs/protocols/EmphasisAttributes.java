package com.ixlaria.mcs.protocols;

/**
 * The attributes of emphasised text, which uses the tag name "em".
 */
public class EmphasisAttributes extends IxlariaAttribute {

    public EmphasisAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("em");
    }
}
