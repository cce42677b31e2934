/*
 * Describes a button by the names of three image components, one each for its up, down and over
 * states, plus a text component to fall back on. It stores names, not the components themselves.
 * All four names take part in equality, hashing and the debug string, on top of the
 * repository-object state inherited through AbstractComponent.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A button image component: the image components of the up, down and over states.
 */
public class ButtonImageComponent extends AbstractComponent {

    private String upImageComponentName;

    private String downImageComponentName;

    private String overImageComponentName;

    private String fallbackTextComponentName;

    public ButtonImageComponent() {
    }

    public ButtonImageComponent(String name) {
        super(name);
    }

    public ButtonImageComponent(ButtonImageComponentIdentity identity) {
        super(identity);
    }

    /**
     * Built from the current project and name, so renaming or moving the component changes the
     * identity that a later call returns.
     */
    protected RepositoryObjectIdentity createIdentity() {
        return new ButtonImageComponentIdentity(getProject(), getName());
    }

    public String getUpImageComponentName() {
        return upImageComponentName;
    }

    public void setUpImageComponentName(String upImageComponentName) {
        this.upImageComponentName = upImageComponentName;
    }

    public String getDownImageComponentName() {
        return downImageComponentName;
    }

    public void setDownImageComponentName(String downImageComponentName) {
        this.downImageComponentName = downImageComponentName;
    }

    public String getOverImageComponentName() {
        return overImageComponentName;
    }

    public void setOverImageComponentName(String overImageComponentName) {
        this.overImageComponentName = overImageComponentName;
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
        // Reached only after super.equals has accepted the object. Every one of the four names
        // must then match, so two buttons that differ only in their over image are not equal.
        ButtonImageComponent other = (ButtonImageComponent) object;
        return equals(upImageComponentName, other.upImageComponentName)
                && equals(downImageComponentName, other.downImageComponentName)
                && equals(overImageComponentName, other.overImageComponentName)
                && equals(fallbackTextComponentName, other.fallbackTextComponentName);
    }

    /**
     * Adds the hashes of all four names to the inherited hash. Integer overflow simply wraps,
     * which does not matter for a hash.
     */
    public int hashCode() {
        return super.hashCode() + hashCode(upImageComponentName) + hashCode(downImageComponentName) + hashCode(overImageComponentName) + hashCode(fallbackTextComponentName);
    }

    /**
     * Appends the four names after the inherited parameters, and a name that is not set prints as
     * null.
     */
    protected String paramString() {
        return super.paramString() + ", upImageComponentName=" + upImageComponentName + ", downImageComponentName=" + downImageComponentName + ", overImageComponentName=" + overImageComponentName + ", fallbackTextComponentName=" + fallbackTextComponentName;
    }
}
