/*
 * Describes a chart component together with three fallbacks, each given by name: another chart
 * component, an image component and a text component. All three names join the inherited
 * repository-object state in equality, hashing and the debug string.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A chart component: the chart asset of a name with its fallbacks.
 */
public class ChartComponent extends AbstractComponent {

    private String fallbackChartComponentName;

    private String fallbackImageComponentName;

    private String fallbackTextComponentName;

    public ChartComponent() {
    }

    public ChartComponent(String name) {
        super(name);
    }

    public ChartComponent(ChartComponentIdentity identity) {
        super(identity);
    }

    /**
     * Built from the current project and name when it is called, so it follows any later change to
     * either.
     */
    protected RepositoryObjectIdentity createIdentity() {
        return new ChartComponentIdentity(getProject(), getName());
    }

    public String getFallbackChartComponentName() {
        return fallbackChartComponentName;
    }

    public void setFallbackChartComponentName(String fallbackChartComponentName) {
        this.fallbackChartComponentName = fallbackChartComponentName;
    }

    public String getFallbackImageComponentName() {
        return fallbackImageComponentName;
    }

    public void setFallbackImageComponentName(String fallbackImageComponentName) {
        this.fallbackImageComponentName = fallbackImageComponentName;
    }

    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }

    public void setFallbackTextComponentName(String fallbackTextComponentName) {
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        // Reached only after super.equals has accepted the object. All three fallback names must
        // then match too.
        ChartComponent other = (ChartComponent) object;
        return equals(fallbackChartComponentName, other.fallbackChartComponentName)
                && equals(fallbackImageComponentName, other.fallbackImageComponentName)
                && equals(fallbackTextComponentName, other.fallbackTextComponentName);
    }

    public int hashCode() {
        // Unlike AudioComponent, every fallback name is hashed here. Each is added to the
        // inherited hash, and any overflow simply wraps.
        return super.hashCode() + hashCode(fallbackChartComponentName) + hashCode(fallbackImageComponentName) + hashCode(fallbackTextComponentName);
    }

    /**
     * Appends the three fallback names after the inherited parameters, and a name that is not set
     * prints as null.
     */
    protected String paramString() {
        return super.paramString() + ", fallbackChartComponentName=" + fallbackChartComponentName + ", fallbackImageComponentName=" + fallbackImageComponentName + ", fallbackTextComponentName=" + fallbackTextComponentName;
    }
}
