package com.ixlaria.mcs.protocols;

/**
 * The attributes of a link, which uses the tag name "a".
 */
public class AnchorAttributes extends IxlariaAttribute {

    private String href;

    public AnchorAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("a");
        href = null;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
