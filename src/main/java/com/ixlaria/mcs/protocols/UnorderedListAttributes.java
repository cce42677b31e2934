package com.ixlaria.mcs.protocols;

/**
 * The attributes of an unordered list, which uses the tag name "ul".
 */
public class UnorderedListAttributes extends IxlariaAttribute {

    private String type;

    public UnorderedListAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("ul");
        type = null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
