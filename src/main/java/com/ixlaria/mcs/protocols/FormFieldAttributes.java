package com.ixlaria.mcs.protocols;

/**
 * The attributes of a field of a form: an input, whose type is text,
 * password, hidden, checkbox, submit or reset, or a select, whose type is
 * null or multiple, or an option of a select, which is checked when it is
 * selected. The caption is the text the field is shown with.
 */
public class FormFieldAttributes extends IxlariaAttribute {

    private String type;

    private String name;

    private String value;

    private String caption;

    private String accessKey;

    private String maxLength;

    private boolean checked;

    public FormFieldAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        type = null;
        name = null;
        value = null;
        caption = null;
        accessKey = null;
        maxLength = null;
        checked = false;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
