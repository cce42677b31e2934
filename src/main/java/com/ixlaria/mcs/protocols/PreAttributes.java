package com.ixlaria.mcs.protocols;

/**
 * The attributes of preformatted text, which uses the tag name "pre".
 */
public class PreAttributes extends IxlariaAttribute {

    public PreAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("pre");
    }
}
