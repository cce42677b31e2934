/*
 * Holds the montage's eight string values on top of the core attributes; MontageElement reads the
 * layout name to pick the device layout its page is opened with. Every value, maxAge included, is
 * kept as an unparsed string, so any conversion happens where it is read.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the montage element.
 */
public class MontageAttributes extends CoreAttributes {

    private String cacheScope;

    /**
     * Passed by MontageElement to getDeviceLayout as it stands, null included.
     */
    private String layoutName;

    private String maxAge;

    private String onLoad;

    private String onUnload;

    private String pageTitle;

    private String ssGenType;

    private String theme;

    /**
     * Calls the inherited reset first, then clears all eight values, so a reset object returns
     * null from every getter here until set again.
     */
    public void reset() {
        super.reset();
        cacheScope = null;
        layoutName = null;
        maxAge = null;
        onLoad = null;
        onUnload = null;
        pageTitle = null;
        ssGenType = null;
        theme = null;
    }

    public String getCacheScope() {
        return cacheScope;
    }

    public void setCacheScope(String cacheScope) {
        this.cacheScope = cacheScope;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getOnLoad() {
        return onLoad;
    }

    public void setOnLoad(String onLoad) {
        this.onLoad = onLoad;
    }

    public String getOnUnload() {
        return onUnload;
    }

    public void setOnUnload(String onUnload) {
        this.onUnload = onUnload;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getSsGenType() {
        return ssGenType;
    }

    public void setSsGenType(String ssGenType) {
        this.ssGenType = ssGenType;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
