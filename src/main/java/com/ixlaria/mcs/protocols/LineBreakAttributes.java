package com.ixlaria.mcs.protocols;

/**
 * The attributes of a line break, which uses the tag name "br".
 */
public class LineBreakAttributes extends IxlariaAttribute {

    public LineBreakAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("br");
    }
}
