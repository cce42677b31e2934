package com.ixlaria.mcs.protocols;

/**
 * The attributes of keyboard input text, which uses the tag name "kbd".
 */
public class KeyboardAttributes extends IxlariaAttribute {

    public KeyboardAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("kbd");
    }
}
