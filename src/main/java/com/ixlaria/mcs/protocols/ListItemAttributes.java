package com.ixlaria.mcs.protocols;

/**
 * The attributes of a list item, which uses the tag name "li".
 */
public class ListItemAttributes extends IxlariaAttribute {

    private String type;

    public ListItemAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("li");
        type = null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
