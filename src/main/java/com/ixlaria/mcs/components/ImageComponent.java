/*
 * Holds two fallback names for an image component, one for another image component and one for a
 * text component, beside the state AbstractComponent keeps. createIdentity builds an
 * ImageComponentIdentity from the current project and name. Equality, hashing and paramString
 * include both fallbacks.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * An image component: the image assets of a name, one per device, with its fallbacks.
 */
public class ImageComponent extends AbstractComponent {

    /**
     * Name of the other image component this one falls back to; null until set.
     */
    private String fallbackImageComponentName;

    private String fallbackTextComponentName;

    public ImageComponent() {
    }

    public ImageComponent(String name) {
        super(name);
    }

    public ImageComponent(ImageComponentIdentity identity) {
        super(identity);
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new ImageComponentIdentity(getProject(), getName());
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

    /**
     * The cast assumes super.equals has already returned false for objects that are not
     * ImageComponents. Both fallback names must then match as well.
     */
    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        ImageComponent other = (ImageComponent) object;
        return equals(fallbackImageComponentName, other.fallbackImageComponentName)
                && equals(fallbackTextComponentName, other.fallbackTextComponentName);
    }

    /**
     * Sums the inherited hash and both fallback hashes, so components equal under equals hash
     * alike.
     */
    public int hashCode() {
        return super.hashCode() + hashCode(fallbackImageComponentName) + hashCode(fallbackTextComponentName);
    }

    protected String paramString() {
        return super.paramString() + ", fallbackImageComponentName=" + fallbackImageComponentName + ", fallbackTextComponentName=" + fallbackTextComponentName;
    }
}
