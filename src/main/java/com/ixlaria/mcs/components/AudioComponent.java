/*
 * Adds two fallback names to the state inherited through AbstractComponent: another audio
 * component and a text component. Both names take part in equality and in the debug string.
 */
package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * An audio component: the audio assets of a name with its fallback.
 */
public class AudioComponent extends AbstractComponent {

    private String fallbackAudioComponentName;

    private String fallbackTextComponentName;

    public AudioComponent() {
    }

    public AudioComponent(String name) {
        super(name);
    }

    public AudioComponent(AudioComponentIdentity identity) {
        super(identity);
    }

    /**
     * Reads the project and name when it is called, so the identity reflects their values at that
     * moment.
     */
    protected RepositoryObjectIdentity createIdentity() {
        return new AudioComponentIdentity(getProject(), getName());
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

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        // Reached only after super.equals has accepted the object, and the two fallback names must
        // then match as well.
        AudioComponent other = (AudioComponent) object;
        return equals(fallbackAudioComponentName, other.fallbackAudioComponentName)
                && equals(fallbackTextComponentName, other.fallbackTextComponentName);
    }

    public int hashCode() {
        // Only the audio fallback name is hashed. Objects that are equal still get equal hashes,
        // because equals also requires that name to match.
        return super.hashCode() + hashCode(fallbackAudioComponentName);
    }

    /**
     * Both fallback names are appended after the inherited parameters, and a name that is not set
     * prints as null.
     */
    protected String paramString() {
        return super.paramString() + ", fallbackAudioComponentName=" + fallbackAudioComponentName
                + ", fallbackTextComponentName=" + fallbackTextComponentName;
    }
}
