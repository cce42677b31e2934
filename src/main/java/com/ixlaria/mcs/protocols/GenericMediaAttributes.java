package com.ixlaria.mcs.protocols;

/**
 * The attributes of a media element; its alt text is written where the media cannot be.
 */
public class GenericMediaAttributes extends IxlariaAttribute {

    private String altText;

    public GenericMediaAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        altText = null;
    }

    public String getAltText() {
        return altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }
}
