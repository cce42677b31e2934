/*
 * Holds the canvas element's attributes as strings, one field each, all null until set.
 * CanvasElement reads only the layout name, the theme and the page title through the getters here;
 * the other fields can be set and cleared by reset but have no getter.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the canvas element, the page.
 */
public class CanvasAttributes extends AttrsAttributes {

    private String brand;

    private String cacheScope;

    private String initialFocus;

    private String layoutName;

    private String maxAge;

    private String onEnter;

    private String onEnterBackward;

    private String onEnterForward;

    private String onLoad;

    private String onTimer;

    private String onUnload;

    private String overlay;

    private String pageTitle;

    private String pageUsage;

    private String policyProject;

    private String ssGenType;

    private String theme;

    private String type;

    private String uaContext;

    /**
     * Clears the inherited attributes through super.reset and then every field here, so one
     * instance can be reused for another canvas without carrying values over.
     */
    public void reset() {
        super.reset();
        brand = null;
        cacheScope = null;
        initialFocus = null;
        layoutName = null;
        maxAge = null;
        onEnter = null;
        onEnterBackward = null;
        onEnterForward = null;
        onLoad = null;
        onTimer = null;
        onUnload = null;
        overlay = null;
        pageTitle = null;
        pageUsage = null;
        policyProject = null;
        ssGenType = null;
        theme = null;
        type = null;
        uaContext = null;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCacheScope(String cacheScope) {
        this.cacheScope = cacheScope;
    }

    public void setInitialFocus(String initialFocus) {
        this.initialFocus = initialFocus;
    }

    /**
     * CanvasElement looks this name up for the page's device. If neither the device nor its
     * fallback devices have a device layout for it, the page start fails with a PAPIException.
     */
    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public void setOnEnter(String onEnter) {
        this.onEnter = onEnter;
    }

    public void setOnEnterBackward(String onEnterBackward) {
        this.onEnterBackward = onEnterBackward;
    }

    public void setOnEnterForward(String onEnterForward) {
        this.onEnterForward = onEnterForward;
    }

    public void setOnLoad(String onLoad) {
        this.onLoad = onLoad;
    }

    public void setOnTimer(String onTimer) {
        this.onTimer = onTimer;
    }

    public void setOnUnload(String onUnload) {
        this.onUnload = onUnload;
    }

    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

    /**
     * Copied unchanged into the protocol's canvas attributes before the protocol opens the page.
     */
    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPageUsage(String pageUsage) {
        this.pageUsage = pageUsage;
    }

    public void setPolicyProject(String policyProject) {
        this.policyProject = policyProject;
    }

    public void setSsGenType(String ssGenType) {
        this.ssGenType = ssGenType;
    }

    /**
     * When null, CanvasElement leaves the page's device theme as it is. Otherwise it sets the
     * device theme for this name, and fails with a PAPIException when the device has none.
     */
    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUaContext(String uaContext) {
        this.uaContext = uaContext;
    }
}
