/*
 * Collects, for one button image element, the component name and the names of the image components
 * for its down, over and up states, plus a text fallback. The values are plain, unchecked strings
 * that stay null until set. reset clears them so the same instance can serve the next element.
 */
package com.ixlaria.mcs.imdapi;

/**
 * Holds the attributes of a ButtonImageComponentElement: the names of the
 * image components of the button's states.
 */
public final class ButtonImageComponentAttributes
        extends AbstractComponentAttributes {

    private String downImageComponentName;

    private String overImageComponentName;

    private String upImageComponentName;

    private String fallbackTextComponentName;

    public ButtonImageComponentAttributes() {
        reinitialise();
    }

    /**
     * super.reset clears the name, and this class's own fields are cleared after it, so all five
     * values end up null.
     */
    public void reset() {
        super.reset();
        reinitialise();
    }

    /**
     * Private, so the superclass constructor's own reinitialise call never dispatches here; each
     * constructor clears its own fields.
     */
    private void reinitialise() {
        downImageComponentName = null;
        overImageComponentName = null;
        upImageComponentName = null;
        fallbackTextComponentName = null;
    }

    public void setDownImageComponentName(String downImageComponentName) {
        this.downImageComponentName = downImageComponentName;
    }

    public String getDownImageComponentName() {
        return downImageComponentName;
    }

    public void setOverImageComponentName(String overImageComponentName) {
        this.overImageComponentName = overImageComponentName;
    }

    public String getOverImageComponentName() {
        return overImageComponentName;
    }

    public void setUpImageComponentName(String upImageComponentName) {
        this.upImageComponentName = upImageComponentName;
    }

    public String getUpImageComponentName() {
        return upImageComponentName;
    }

    public void setFallbackTextComponentName(
            String fallbackTextComponentName) {
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }
}
