/*
 * Holds the select precept. Only the exact string matchevery makes the select state match every
 * when; any other value, or null, keeps first match only.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the select element.
 */
public class SelectAttributes extends ExprAttributes {

    private String precept;

    public void reset() {
        super.reset();
        precept = null;
    }

    public String getPrecept() {
        return precept;
    }

    public void setPrecept(String precept) {
        this.precept = precept;
    }
}
