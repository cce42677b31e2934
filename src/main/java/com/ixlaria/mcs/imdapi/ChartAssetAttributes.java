/*
 * Holds the raw attribute strings of one chart asset element: its name, chart type, axis titles,
 * axis intervals and size hints. Nothing is parsed or validated here, so the numeric fields may
 * hold any text, or null, for the element to parse. Unlike the component attribute classes this
 * class has no superclass, so reset clears the name as well.
 */
package com.ixlaria.mcs.imdapi;

/**
 * Holds the attributes of a Chart Asset. The intervals and the size hints
 * are parsed by the element with Integer.parseInt.
 */
public final class ChartAssetAttributes {

    private String name;

    private String type;

    private String xTitle;

    private String yTitle;

    private String xInterval;

    private String yInterval;

    private String heightHint;

    private String widthHint;

    public ChartAssetAttributes() {
        reinitialise();
    }

    /**
     * Clears the attributes, so that no value is left for the next use.
     */
    public void reset() {
        reinitialise();
    }

    /**
     * All eight fields must be listed here. A field left out would carry its value into the next
     * chart after reset.
     */
    private void reinitialise() {
        name = null;
        type = null;
        xTitle = null;
        yTitle = null;
        xInterval = null;
        yInterval = null;
        heightHint = null;
        widthHint = null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setXTitle(String xTitle) {
        this.xTitle = xTitle;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
    }

    public String getYTitle() {
        return yTitle;
    }

    /**
     * Stored as given, for example "10"; an empty or non-numeric string is kept unchanged.
     */
    public void setXInterval(String xInterval) {
        this.xInterval = xInterval;
    }

    public String getXInterval() {
        return xInterval;
    }

    public void setYInterval(String yInterval) {
        this.yInterval = yInterval;
    }

    public String getYInterval() {
        return yInterval;
    }

    public void setHeightHint(String heightHint) {
        this.heightHint = heightHint;
    }

    public String getHeightHint() {
        return heightHint;
    }

    public void setWidthHint(String widthHint) {
        this.widthHint = widthHint;
    }

    public String getWidthHint() {
        return widthHint;
    }
}
