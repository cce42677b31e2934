/*
 * Holds the string attributes of a form element. XFFormElement passes action, method and name from
 * it directly to the protocol's FormAttributes. reset clears all eight fields after the inherited
 * ones, so a reused instance starts with none set.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the XForms form element.
 */
public class XFFormAttributes extends BaseAttributes {

    /**
     * Copied as is into the protocol form attributes; a null stays null.
     */
    private String action;

    private String help;

    /**
     * Passed unchanged; no default method is applied in XFFormElement when it is null.
     */
    private String method;

    /**
     * Passed unchanged as the form's name to the protocol form attributes.
     */
    private String name;

    private String onReset;

    private String onSubmit;

    private String prompt;

    private String segment;

    /**
     * The inherited reset runs first, then each field of this class is set to null.
     */
    public void reset() {
        super.reset();
        action = null;
        help = null;
        method = null;
        name = null;
        onReset = null;
        onSubmit = null;
        prompt = null;
        segment = null;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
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

    public String getOnReset() {
        return onReset;
    }

    public void setOnReset(String onReset) {
        this.onReset = onReset;
    }

    public String getOnSubmit() {
        return onSubmit;
    }

    public void setOnSubmit(String onSubmit) {
        this.onSubmit = onSubmit;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }
}
