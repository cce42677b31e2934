/*
 * Describes a chart by its size hints, axis intervals, type and axis titles, with an identity of
 * project and name alone. None of its setters reports an identity change, because no chart field
 * enters createIdentity; every field does enter equals, hashCode and paramString.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * The description of a chart.
 */
public class ChartAsset extends Asset {

    private int widthHint;

    private int heightHint;

    private int xInterval;

    private int yInterval;

    private String type;

    private String xTitle;

    private String yTitle;

    public ChartAsset() {
    }

    public ChartAsset(String name) {
        super(name);
    }

    public ChartAsset(ChartAssetIdentity identity) {
        // No field is copied from the identity, since ChartAssetIdentity carries nothing beyond
        // what its base class holds.
        super(identity);
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new ChartAssetIdentity(getProject(), getName());
    }

    public int getWidthHint() {
        return widthHint;
    }

    public void setWidthHint(int widthHint) {
        this.widthHint = widthHint;
    }

    public int getHeightHint() {
        return heightHint;
    }

    public void setHeightHint(int heightHint) {
        this.heightHint = heightHint;
    }

    public int getXInterval() {
        return xInterval;
    }

    public void setXInterval(int xInterval) {
        this.xInterval = xInterval;
    }

    public int getYInterval() {
        return yInterval;
    }

    public void setYInterval(int yInterval) {
        this.yInterval = yInterval;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setXTitle(String xTitle) {
        this.xTitle = xTitle;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        ChartAsset other = (ChartAsset) object;
        // The cast assumes super.equals has already returned false for objects of any other class;
        // otherwise a mismatched object would throw ClassCastException here.
        return widthHint == other.widthHint
                && heightHint == other.heightHint
                && xInterval == other.xInterval
                && yInterval == other.yInterval
                && equals(type, other.type)
                && equals(xTitle, other.xTitle)
                && equals(yTitle, other.yTitle);
    }

    public int hashCode() {
        // Plain sum of the fields; equal charts have equal fields and so equal sums, and wrapping
        // on overflow does not break that. Width 100 and height 50 contribute 150, the same as 50
        // and 100.
        return super.hashCode() + widthHint + heightHint + xInterval + yInterval + hashCode(type) + hashCode(xTitle) + hashCode(yTitle);
    }

    protected String paramString() {
        return super.paramString() + ", widthHint=" + widthHint + ", heightHint=" + heightHint + ", xInterval=" + xInterval + ", yInterval=" + yInterval + ", type=" + type + ", xTitle=" + xTitle + ", yTitle=" + yTitle;
    }
}
