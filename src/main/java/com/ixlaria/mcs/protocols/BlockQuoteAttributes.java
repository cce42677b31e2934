package com.ixlaria.mcs.protocols;

/**
 * The attributes of a block quote, which uses the tag name "blockquote".
 */
public class BlockQuoteAttributes extends IxlariaAttribute {

    public BlockQuoteAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("blockquote");
    }
}
