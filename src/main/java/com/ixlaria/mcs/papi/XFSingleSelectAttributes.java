/*
 * Adds errmsg and initial to the common field attributes of a single selection field, and reset
 * clears them after the inherited fields. XFSingleSelectElement's start casts to
 * XFFormFieldAttributes, so these two are not read there.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the XForms single selection field element.
 */
public class XFSingleSelectAttributes extends XFFormFieldAttributes {

    private String errmsg;

    private String initial;

    public void reset() {
        super.reset();
        errmsg = null;
        initial = null;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
