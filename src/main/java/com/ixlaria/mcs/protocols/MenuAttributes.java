package com.ixlaria.mcs.protocols;

/**
 * The attributes of a menu, which uses the tag name "menu".
 */
public class MenuAttributes extends IxlariaAttribute {

    public MenuAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("menu");
    }
}
