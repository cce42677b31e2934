/*
 * Carries a form's action, method and name, along with the core attributes, to a protocol's form
 * hooks. The bean is reused from form to form, so resetting it clears these three as well as the
 * core attributes.
 */
package com.ixlaria.mcs.protocols;

/**
 * The attributes of a form, which uses the tag name "form".
 */
public class FormAttributes extends IxlariaAttribute {

    private String action;

    private String method;

    private String name;

    public FormAttributes() {
        initialise();
    }

    public void resetAttributes() {
        // The superclass reset sets the tag name to null, so initialise must run after it to set
        // "form" again.
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("form");
        action = null;
        method = null;
        name = null;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
