/*
 * Holds four fallback component names for a dynamic visual component, on top of the state
 * AbstractComponent keeps: another dynamic visual component, an image, an audio and a text
 * component. createIdentity builds a DynamicVisualComponentIdentity from the project and name the
 * object holds at that moment. Equality, hashing and the parameter string all cover the four
 * fallbacks, so two components with the same name but different fallbacks are not equal.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A dynamic visual component: the dynamic visual assets of a name with its fallbacks.
 */
public class DynamicVisualComponent extends AbstractComponent {

    /**
     * Name of another dynamic visual component this one falls back to; null until set, like the
     * other three fallback fields.
     */
    private String fallbackDynVisComponentName;

    private String fallbackImageComponentName;

    private String fallbackAudioComponentName;

    private String fallbackTextComponentName;

    public DynamicVisualComponent() {
    }

    public DynamicVisualComponent(String name) {
        super(name);
    }

    public DynamicVisualComponent(DynamicVisualComponentIdentity identity) {
        super(identity);
    }

    /**
     * Reads the project and name at call time instead of caching them, so the identity reflects
     * whatever they hold when it is built.
     */
    protected RepositoryObjectIdentity createIdentity() {
        return new DynamicVisualComponentIdentity(getProject(), getName());
    }

    public String getFallbackDynVisComponentName() {
        return fallbackDynVisComponentName;
    }

    public void setFallbackDynVisComponentName(String fallbackDynVisComponentName) {
        this.fallbackDynVisComponentName = fallbackDynVisComponentName;
    }

    public String getFallbackImageComponentName() {
        return fallbackImageComponentName;
    }

    public void setFallbackImageComponentName(String fallbackImageComponentName) {
        this.fallbackImageComponentName = fallbackImageComponentName;
    }

    public String getFallbackAudioComponentName() {
        return fallbackAudioComponentName;
    }

    public void setFallbackAudioComponentName(String fallbackAudioComponentName) {
        this.fallbackAudioComponentName = fallbackAudioComponentName;
    }

    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }

    public void setFallbackTextComponentName(String fallbackTextComponentName) {
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    /**
     * The cast assumes super.equals has already returned false for any object that is not a
     * DynamicVisualComponent. After that, all four fallback names must match pairwise, using the
     * inherited two-argument equals helper.
     */
    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        DynamicVisualComponent other = (DynamicVisualComponent) object;
        return equals(fallbackDynVisComponentName, other.fallbackDynVisComponentName)
                && equals(fallbackImageComponentName, other.fallbackImageComponentName)
                && equals(fallbackAudioComponentName, other.fallbackAudioComponentName)
                && equals(fallbackTextComponentName, other.fallbackTextComponentName);
    }

    /**
     * Adds the inherited hash to the hash of each fallback name. Components that are equal under
     * equals have equal fallbacks and so equal sums, and int overflow simply wraps.
     */
    public int hashCode() {
        return super.hashCode() + hashCode(fallbackDynVisComponentName) + hashCode(fallbackImageComponentName) + hashCode(fallbackAudioComponentName) + hashCode(fallbackTextComponentName);
    }

    /**
     * Appends each fallback as name=value after the superclass's parameters; an unset fallback
     * prints as null.
     */
    protected String paramString() {
        return super.paramString() + ", fallbackDynVisComponentName=" + fallbackDynVisComponentName + ", fallbackImageComponentName=" + fallbackImageComponentName + ", fallbackAudioComponentName=" + fallbackAudioComponentName + ", fallbackTextComponentName=" + fallbackTextComponentName;
    }
}
