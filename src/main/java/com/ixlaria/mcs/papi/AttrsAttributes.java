/*
 * Adds the ten mouse and key event handlers to the core attributes, each kept as the script text
 * given, with no checking. AbstractElement.copyCoreAttributes moves none of these handlers into
 * the protocol attributes, so they reach the markup only where an element copies them itself.
 */
package com.ixlaria.mcs.papi;

/**
 * The core attributes and the ten mouse and key event handlers.
 */
public class AttrsAttributes extends CoreAttributes {

    /**
     * Each handler field is null until set and null again after reset; null means the element has
     * no such handler.
     */
    private String onClick;

    private String onDoubleClick;

    private String onKeyDown;

    private String onKeyPress;

    private String onKeyUp;

    private String onMouseDown;

    private String onMouseMove;

    private String onMouseOut;

    private String onMouseOver;

    private String onMouseUp;

    /**
     * Runs the core attributes' reset first, then nulls all ten handlers; a handler added here
     * must also be nulled here, or its value would carry over into the next use of a reused
     * instance.
     */
    public void reset() {
        super.reset();
        onClick = null;
        onDoubleClick = null;
        onKeyDown = null;
        onKeyPress = null;
        onKeyUp = null;
        onMouseDown = null;
        onMouseMove = null;
        onMouseOut = null;
        onMouseOver = null;
        onMouseUp = null;
    }

    public String getOnClick() {
        return onClick;
    }

    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }

    public String getOnDoubleClick() {
        return onDoubleClick;
    }

    public void setOnDoubleClick(String onDoubleClick) {
        this.onDoubleClick = onDoubleClick;
    }

    public String getOnKeyDown() {
        return onKeyDown;
    }

    public void setOnKeyDown(String onKeyDown) {
        this.onKeyDown = onKeyDown;
    }

    public String getOnKeyPress() {
        return onKeyPress;
    }

    public void setOnKeyPress(String onKeyPress) {
        this.onKeyPress = onKeyPress;
    }

    public String getOnKeyUp() {
        return onKeyUp;
    }

    public void setOnKeyUp(String onKeyUp) {
        this.onKeyUp = onKeyUp;
    }

    public String getOnMouseDown() {
        return onMouseDown;
    }

    public void setOnMouseDown(String onMouseDown) {
        this.onMouseDown = onMouseDown;
    }

    public String getOnMouseMove() {
        return onMouseMove;
    }

    public void setOnMouseMove(String onMouseMove) {
        this.onMouseMove = onMouseMove;
    }

    public String getOnMouseOut() {
        return onMouseOut;
    }

    public void setOnMouseOut(String onMouseOut) {
        this.onMouseOut = onMouseOut;
    }

    public String getOnMouseOver() {
        return onMouseOver;
    }

    public void setOnMouseOver(String onMouseOver) {
        this.onMouseOver = onMouseOver;
    }

    public String getOnMouseUp() {
        return onMouseUp;
    }

    public void setOnMouseUp(String onMouseUp) {
        this.onMouseUp = onMouseUp;
    }
}
