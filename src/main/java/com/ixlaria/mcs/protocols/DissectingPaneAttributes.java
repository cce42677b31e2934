package com.ixlaria.mcs.protocols;

/**
 * The attributes of a dissecting pane, which uses the tag name "dissectingpane".
 */
public class DissectingPaneAttributes extends IxlariaAttribute {

    public DissectingPaneAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("dissectingpane");
    }
}
