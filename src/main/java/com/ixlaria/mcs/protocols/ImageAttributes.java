/*
 * Carries an image's source, alt text, border, spacing and alignment, each a string or null, to a
 * protocol's image hook. The bean is reused: resetting it nulls every field and sets the tag name
 * back to "img".
 */
package com.ixlaria.mcs.protocols;

/**
 * The attributes of an image, which uses the tag name "img".
 */
public class ImageAttributes extends IxlariaAttribute {

    private String src;

    /**
     * The text a protocol can write, through renderAltText, where the image cannot be shown.
     */
    private String altText;

    private String border;

    private String hSpace;

    private String vSpace;

    private String align;

    public ImageAttributes() {
        initialise();
    }

    public void resetAttributes() {
        // The superclass reset nulls the tag name, so initialise must follow it; in the other
        // order the bean would keep a null tag name.
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("img");
        src = null;
        altText = null;
        border = null;
        hSpace = null;
        vSpace = null;
        align = null;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getAltText() {
        return altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public String getHSpace() {
        return hSpace;
    }

    public void setHSpace(String hSpace) {
        this.hSpace = hSpace;
    }

    public String getVSpace() {
        return vSpace;
    }

    public void setVSpace(String vSpace) {
        this.vSpace = vSpace;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }
}
