/*
 * Holds the Flash element's five string values on top of the inherited dynamic visual attributes;
 * each is stored and returned exactly as set, with no parsing or checks.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the Macromedia Flash element.
 */
public class MMFlashAttributes extends DynamicVisualAttributes {

    private String loop;

    private String menu;

    private String play;

    private String swLiveConnect;

    private String url;

    /**
     * Calls the inherited reset first, then clears the five values here, so once reset the object
     * returns null from every getter in this class.
     */
    public void reset() {
        super.reset();
        loop = null;
        menu = null;
        play = null;
        swLiveConnect = null;
        url = null;
    }

    public String getLoop() {
        return loop;
    }

    public void setLoop(String loop) {
        this.loop = loop;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getSwLiveConnect() {
        return swLiveConnect;
    }

    public void setSwLiveConnect(String swLiveConnect) {
        this.swLiveConnect = swLiveConnect;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
