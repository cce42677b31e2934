package com.ixlaria.mcs.protocols;

/**
 * The attributes of a defined term, which uses the tag name "dt".
 */
public class DefinitionTermAttributes extends IxlariaAttribute {

    public DefinitionTermAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("dt");
    }
}
