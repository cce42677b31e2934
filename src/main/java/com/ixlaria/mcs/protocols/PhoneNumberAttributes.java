package com.ixlaria.mcs.protocols;

/**
 * The attributes of a phone number link, which uses the tag name "phonenumber".
 */
public class PhoneNumberAttributes extends IxlariaAttribute {

    private String fullNumber;

    public PhoneNumberAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("phonenumber");
        fullNumber = null;
    }

    public String getFullNumber() {
        return fullNumber;
    }

    public void setFullNumber(String fullNumber) {
        this.fullNumber = fullNumber;
    }
}
