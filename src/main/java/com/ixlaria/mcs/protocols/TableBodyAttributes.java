package com.ixlaria.mcs.protocols;

/**
 * The attributes of a table body; keepTogether "true" asks that it is not split, which uses the tag name "tbody".
 */
public class TableBodyAttributes extends IxlariaAttribute {

    private String keepTogether;

    public TableBodyAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("tbody");
        keepTogether = null;
    }

    public String getKeepTogether() {
        return keepTogether;
    }

    public void setKeepTogether(String keepTogether) {
        this.keepTogether = keepTogether;
    }
}
