package com.ixlaria.mcs.protocols;

/**
 * The attributes of a definition list, which uses the tag name "dl".
 */
public class DefinitionListAttributes extends IxlariaAttribute {

    public DefinitionListAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("dl");
    }
}
