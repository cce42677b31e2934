/*
 * Holds the menu item's seven string values on top of the inherited anchor attributes: off and on
 * values for color and image, a rollover image, a prompt and text. Each is stored and returned as
 * set.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the menu item element.
 */
public class MenuItemAttributes extends AbstractAnchorAttributes {

    /**
     * Stored raw: a color or image value is not parsed, checked or looked up here.
     */
    private String offColor;

    private String offImage;

    private String onColor;

    private String onImage;

    private String prompt;

    private String rolloverImage;

    private String text;

    /**
     * Calls the inherited reset first, then clears all seven values here, so a reset object
     * returns null from each getter in this class until set again.
     */
    public void reset() {
        super.reset();
        offColor = null;
        offImage = null;
        onColor = null;
        onImage = null;
        prompt = null;
        rolloverImage = null;
        text = null;
    }

    public String getOffColor() {
        return offColor;
    }

    public void setOffColor(String offColor) {
        this.offColor = offColor;
    }

    public String getOffImage() {
        return offImage;
    }

    public void setOffImage(String offImage) {
        this.offImage = offImage;
    }

    public String getOnColor() {
        return onColor;
    }

    public void setOnColor(String onColor) {
        this.onColor = onColor;
    }

    public String getOnImage() {
        return onImage;
    }

    public void setOnImage(String onImage) {
        this.onImage = onImage;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getRolloverImage() {
        return rolloverImage;
    }

    public void setRolloverImage(String rolloverImage) {
        this.rolloverImage = rolloverImage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
