/*
 * Holds the RealVideo element's playback settings as raw strings, on top of the inherited
 * attributes that supply the name and alt text the element reads.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the RealVideo element.
 */
public class RealVideoAttributes extends DynamicVisualAttributes {

    private String autoStart;

    private String height;

    private String loop;

    private String numLoop;

    private String shuffle;

    private String startJVM;

    /**
     * Fallback source: the element uses url only when no name is given or the name's asset lookup
     * gives null.
     */
    private String url;

    /**
     * width and height stay strings and reach the protocol unparsed.
     */
    private String width;

    /**
     * Resets the inherited attributes first, then nulls the eight fields here, so no value carries
     * over when the object is reused.
     */
    public void reset() {
        super.reset();
        autoStart = null;
        height = null;
        loop = null;
        numLoop = null;
        shuffle = null;
        startJVM = null;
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

    public String getLoop() {
        return loop;
    }

    public void setLoop(String loop) {
        this.loop = loop;
    }

    public String getNumLoop() {
        return numLoop;
    }

    public void setNumLoop(String numLoop) {
        this.numLoop = numLoop;
    }

    public String getShuffle() {
        return shuffle;
    }

    public void setShuffle(String shuffle) {
        this.shuffle = shuffle;
    }

    public String getStartJVM() {
        return startJVM;
    }

    public void setStartJVM(String startJVM) {
        this.startJVM = startJVM;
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
