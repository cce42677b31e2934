package com.ixlaria.mcs.protocols;

/**
 * The attributes of an address, which uses the tag name "address".
 */
public class AddressAttributes extends IxlariaAttribute {

    public AddressAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("address");
    }
}
