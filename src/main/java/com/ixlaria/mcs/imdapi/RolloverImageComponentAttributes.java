package com.ixlaria.mcs.imdapi;

/**
 * Page API class used to handle the parsing of RolloverImageComponentElement
 */
public final class RolloverImageComponentAttributes extends
        AbstractComponentAttributes {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * The component name of the TextComponent to be used
     * as the fallback when the default image is not available.
     */
    private String fallbackTextComponentName;

    /**
     * The component name of the image component to be used
     * for the normal image state.
     */
    private String normalImageComponentName;

    /**
     * The component name of the image component to be used
     * for the rolled over or focussed state.
     */
    private String overImageComponentName;

    /**
     * Create a new RolloverImageComponentAttributes object.
     */
    public RolloverImageComponentAttributes() {
        // The superclass is set up first. Then the three names declared here are cleared, so all
        // start as null.
        super();

        // Call this to ensure the initial state is correct
        // and free of coding errors.
        reinitialise();
    }

    /**
     * Resets the RolloverImageComponentAttributes to its initial state
     * and clears any attributes that it has.
     * This method must be called on endElement to ensure
     * no residual values are left over for the next use of the object.
     */
    public void reset() {
        // Reset the components super class
        super.reset();

        // Reinitialise to set all values to null
        reinitialise();
    }

    /**
     * Reinitialise the RolloverImageComponentAttributes to the
     * initial state values.
     */
    private void reinitialise() {
        // Private, so it is not overridden. reset() calls the superclass reset first and then
        // this, so a reused attributes object carries no names from the previous element.
        fallbackTextComponentName = null;
        normalImageComponentName = null;
        overImageComponentName = null;
    }

    /**
     * Sets the component name of the TextComponent to
     * be used as the fallback.
     *
     * @param fallbackTextComponentName Component name for fallback text.
     */
    public void setFallbackTextComponentName(
            String fallbackTextComponentName) {
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    /**
     * Returns the component name of the TextComponent that is to be
     * used as the fallback.
     *
     * @return The component name used for the fallback TextComponent.
     */
    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }

    /**
     * Sets the component name of the image component to be used as the
     * normal image.
     *
     * @param normalImageComponentName name of the image component
     */
    public void setNormalImageComponentName(
            String normalImageComponentName) {
        // Stored unchanged and copied as is to the RolloverImageComponent. Nothing here checks
        // that it names an existing image component or that it differs from the over name.
        this.normalImageComponentName = normalImageComponentName;
    }

    /**
     * Returns the component name of the image to be used by this component when
     * it is in the normal state
     *
     * @return The name of the component to use as the normal image
     */
    public String getNormalImageComponentName() {
        return normalImageComponentName;
    }

    /**
     * Sets the component name of the image component to be used as the
     * rolled over or focussed image.
     *
     * @param overImageComponentName name of the image component
     */
    public void setOverImageComponentName(
            String overImageComponentName) {
        // Stored unchanged and copied as is to the component. Null stays null.
        this.overImageComponentName = overImageComponentName;
    }

    /**
     * Returns the component name of the image to be used by this component when
     * it is in the rolled over or focussed state
     *
     * @return The name of the component to use as the rolled over image
     */
    public String getOverImageComponentName() {
        return overImageComponentName;
    }
}
