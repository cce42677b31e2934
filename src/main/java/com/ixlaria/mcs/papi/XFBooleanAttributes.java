/*
 * Holds the string attributes of a boolean field on top of the common field attributes.
 * XFBooleanElement reads the true value and the initial value from it. reset clears the four
 * fields after the inherited ones so one instance can be reused.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the XForms boolean field element.
 */
public class XFBooleanAttributes extends XFFormFieldAttributes {

    private String errmsg;

    private String falseValue;

    private String initial;

    /**
     * Also the value written for the checkbox; when it is null, a non-null initial never equals
     * it, so the box is unchecked.
     */
    private String trueValue;

    /**
     * After reset getInitial returns null, which XFBooleanElement treats as unchecked.
     */
    public void reset() {
        super.reset();
        errmsg = null;
        falseValue = null;
        initial = null;
        trueValue = null;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getFalseValue() {
        return falseValue;
    }

    public void setFalseValue(String falseValue) {
        this.falseValue = falseValue;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getTrueValue() {
        return trueValue;
    }

    public void setTrueValue(String trueValue) {
        this.trueValue = trueValue;
    }
}
