package com.ixlaria.mcs.papi;

/**
 * The attributes of the server side include configuration element.
 */
public class SSIConfigAttributes extends ExprAttributes {

    private String errmsg;

    public void reset() {
        super.reset();
        errmsg = null;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
