package com.ixlaria.mcs.protocols;

/**
 * The attributes of monospaced text, which uses the tag name "mono".
 */
public class MonospaceFontAttributes extends IxlariaAttribute {

    public MonospaceFontAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("mono");
    }
}
