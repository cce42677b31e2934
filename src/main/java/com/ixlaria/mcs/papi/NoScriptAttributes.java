package com.ixlaria.mcs.papi;

/**
 * The attributes of the no script element.
 */
public class NoScriptAttributes extends AttrsAttributes {

    private String idref;

    public void reset() {
        super.reset();
        idref = null;
    }

    public String getIdref() {
        return idref;
    }

    public void setIdref(String idref) {
        this.idref = idref;
    }
}
