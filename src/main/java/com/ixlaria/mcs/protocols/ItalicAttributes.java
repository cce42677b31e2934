package com.ixlaria.mcs.protocols;

/**
 * The attributes of italic text, which uses the tag name "i".
 */
public class ItalicAttributes extends IxlariaAttribute {

    public ItalicAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("i");
    }
}
