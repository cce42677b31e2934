/*
 * Page-side attributes of a Windows video element: nine strings on top of the dynamic visual
 * attributes, each null until set and none parsed or checked here. reset clears all nine after
 * super.reset clears the inherited fields. The alt text the windows video element resolves comes
 * from the inherited attributes, not from this class.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the windows video element.
 */
public class WindowsVideoAttributes extends DynamicVisualAttributes {

    private String autoStart;

    /**
     * Height and width are strings with no unit or range checked here.
     */
    private String height;

    private String showAudioControls;

    private String showControls;

    /**
     * This and the other show fields are independent strings, each cleared by reset.
     */
    private String showDisplay;

    private String showPositionControls;

    private String showTracker;

    private String url;

    private String width;

    /**
     * Calls super.reset first so the dynamic visual fields are cleared as well, then nulls the
     * nine fields here.
     */
    public void reset() {
        super.reset();
        autoStart = null;
        height = null;
        showAudioControls = null;
        showControls = null;
        showDisplay = null;
        showPositionControls = null;
        showTracker = null;
        url = null;
        width = null;
    }

    public String getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(String autoStart) {
        this.autoStart = autoStart;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getShowAudioControls() {
        return showAudioControls;
    }

    public void setShowAudioControls(String showAudioControls) {
        this.showAudioControls = showAudioControls;
    }

    public String getShowControls() {
        return showControls;
    }

    public void setShowControls(String showControls) {
        this.showControls = showControls;
    }

    public String getShowDisplay() {
        return showDisplay;
    }

    public void setShowDisplay(String showDisplay) {
        this.showDisplay = showDisplay;
    }

    public String getShowPositionControls() {
        return showPositionControls;
    }

    public void setShowPositionControls(String showPositionControls) {
        this.showPositionControls = showPositionControls;
    }

    public String getShowTracker() {
        return showTracker;
    }

    public void setShowTracker(String showTracker) {
        this.showTracker = showTracker;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
