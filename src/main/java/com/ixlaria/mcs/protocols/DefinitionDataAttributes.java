package com.ixlaria.mcs.protocols;

/**
 * The attributes of a definition, which uses the tag name "dd".
 */
public class DefinitionDataAttributes extends IxlariaAttribute {

    public DefinitionDataAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("dd");
    }
}
