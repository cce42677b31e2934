package com.ixlaria.mcs.protocols;

/**
 * The attributes of a montage, a page of several canvases, which uses the tag name "montage".
 */
public class MontageAttributes extends IxlariaAttribute {

    public MontageAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("montage");
    }
}
