package com.ixlaria.mcs.protocols;

/**
 * The attributes of a horizontal rule, which uses the tag name "hr".
 */
public class HorizontalRuleAttributes extends IxlariaAttribute {

    public HorizontalRuleAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("hr");
    }
}
