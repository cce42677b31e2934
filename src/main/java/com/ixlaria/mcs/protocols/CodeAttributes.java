package com.ixlaria.mcs.protocols;

/**
 * The attributes of code text, which uses the tag name "code".
 */
public class CodeAttributes extends IxlariaAttribute {

    public CodeAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("code");
    }
}
