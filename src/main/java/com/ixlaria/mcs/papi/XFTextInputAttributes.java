/*
 * Holds the attributes of a text field. XFTextInputElement uses type (text when null), initial as
 * the written value, and maxLength. reset clears the six fields after the inherited ones.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the XForms text input field element.
 */
public class XFTextInputAttributes extends XFFormFieldAttributes {

    private String errmsg;

    /**
     * XFTextInputElement writes this as the field's value.
     */
    private String initial;

    private String inputMode;

    /**
     * A string passed unchanged to setMaxLength; "20" stays text and a non-numeric value is not
     * checked here.
     */
    private String maxLength;

    /**
     * When null, XFTextInputElement writes "text"; a value such as "password" passes through.
     */
    private String type;

    private String validate;

    public void reset() {
        super.reset();
        errmsg = null;
        initial = null;
        inputMode = null;
        maxLength = null;
        type = null;
        validate = null;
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

    public String getInputMode() {
        return inputMode;
    }

    public void setInputMode(String inputMode) {
        this.inputMode = inputMode;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }
}
