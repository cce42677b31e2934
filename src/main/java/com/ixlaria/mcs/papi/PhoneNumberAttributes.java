/*
 * Adds the full number to the anchor attributes; the phone number element copies it to the
 * protocol at its start.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the phone number element.
 */
public class PhoneNumberAttributes extends AbstractAnchorAttributes {

    private String fullNumber;

    public void reset() {
        super.reset();
        fullNumber = null;
    }

    public String getFullNumber() {
        return fullNumber;
    }

    public void setFullNumber(String fullNumber) {
        this.fullNumber = fullNumber;
    }
}
