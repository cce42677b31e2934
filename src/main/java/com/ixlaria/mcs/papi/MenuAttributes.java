/*
 * Holds the menu's four string values on top of the inherited block attributes; each is stored and
 * returned exactly as set, with no parsing or checks.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the menu element.
 */
public class MenuAttributes extends BlockAttributes {

    private String errmsg;

    private String help;

    private String prompt;

    private String type;

    /**
     * Calls the inherited reset first, then clears the four values here, so a reset object returns
     * null from each getter in this class.
     */
    public void reset() {
        super.reset();
        errmsg = null;
        help = null;
        prompt = null;
        type = null;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
