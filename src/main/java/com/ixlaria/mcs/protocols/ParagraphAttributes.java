package com.ixlaria.mcs.protocols;

/**
 * The attributes of a paragraph, which uses the tag name "p".
 */
public class ParagraphAttributes extends IxlariaAttribute {

    public ParagraphAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("p");
    }
}
