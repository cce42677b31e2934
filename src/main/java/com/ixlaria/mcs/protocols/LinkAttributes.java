package com.ixlaria.mcs.protocols;

/**
 * The attributes of a link to a related document, such as a style sheet, which uses the tag name "link".
 */
public class LinkAttributes extends IxlariaAttribute {

    private String rel;

    private String type;

    private String href;

    public LinkAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("link");
        rel = null;
        type = null;
        href = null;
    }

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
