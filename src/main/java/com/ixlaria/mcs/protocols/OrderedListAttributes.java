/*
 * Holds an ordered list's start and type as plain strings beside the tag name "ol".
 * HTMLRoot.addOrderedListAttributes copies both into the ol element.
 */
package com.ixlaria.mcs.protocols;

/**
 * The attributes of an ordered list, which uses the tag name "ol".
 */
public class OrderedListAttributes extends IxlariaAttribute {

    private String start;

    private String type;

    public OrderedListAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    /**
     * Shared by the constructor and resetAttributes. It runs after the base reset, so a reused
     * instance ends up with both fields null.
     */
    private void initialise() {
        setTagName("ol");
        start = null;
        type = null;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
