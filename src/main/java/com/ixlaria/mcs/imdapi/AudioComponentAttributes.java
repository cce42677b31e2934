/*
 * Carries an audio component element's name plus the names of its audio and text fallback
 * components, as mutable fields that reset clears between uses.
 */
package com.ixlaria.mcs.imdapi;

/**
 * Holds the attributes of an AudioComponentElement.
 */
public final class AudioComponentAttributes
        extends AbstractComponentAttributes {

    private String fallbackAudioComponentName;

    private String fallbackTextComponentName;

    public AudioComponentAttributes() {
        reinitialise();
    }

    /**
     * Clears the inherited name first and then the two fallback names, so a reused instance keeps
     * nothing from its previous element.
     */
    public void reset() {
        super.reset();
        reinitialise();
    }

    /**
     * Private, so the constructor's call clears only this class's fields; the superclass clears
     * the name itself.
     */
    private void reinitialise() {
        fallbackAudioComponentName = null;
        fallbackTextComponentName = null;
    }

    public void setFallbackAudioComponentName(
            String fallbackAudioComponentName) {
        this.fallbackAudioComponentName = fallbackAudioComponentName;
    }

    public String getFallbackAudioComponentName() {
        return fallbackAudioComponentName;
    }

    public void setFallbackTextComponentName(
            String fallbackTextComponentName) {
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }
}
