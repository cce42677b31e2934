/*
 * Carries a chart component element's name plus the names of its chart, image and text fallback
 * components, which ChartComponentElement copies unchanged onto the ChartComponent it builds.
 */
package com.ixlaria.mcs.imdapi;

/**
 * Holds the attributes of a ChartComponentElement.
 */
public final class ChartComponentAttributes
        extends AbstractComponentAttributes {

    private String fallbackChartComponentName;

    private String fallbackImageComponentName;

    private String fallbackTextComponentName;

    public ChartComponentAttributes() {
        reinitialise();
    }

    /**
     * ChartComponentElement.elementEnd calls this, so once an element ends all four values are
     * null while the element still holds this object.
     */
    public void reset() {
        super.reset();
        reinitialise();
    }

    /**
     * Private, so the constructor runs it without any subclass hook; the superclass clears the
     * name.
     */
    private void reinitialise() {
        fallbackChartComponentName = null;
        fallbackImageComponentName = null;
        fallbackTextComponentName = null;
    }

    public void setFallbackChartComponentName(
            String fallbackChartComponentName) {
        this.fallbackChartComponentName = fallbackChartComponentName;
    }

    public String getFallbackChartComponentName() {
        return fallbackChartComponentName;
    }

    public void setFallbackImageComponentName(
            String fallbackImageComponentName) {
        this.fallbackImageComponentName = fallbackImageComponentName;
    }

    public String getFallbackImageComponentName() {
        return fallbackImageComponentName;
    }

    public void setFallbackTextComponentName(
            String fallbackTextComponentName) {
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }
}
