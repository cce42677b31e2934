package com.ixlaria.mcs.imdapi;

/**
 * Page API class used to handle the parsing of ImageComponentElements
 */
public final class ImageComponentAttributes
        extends AbstractComponentAttributes {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * The component name of the ImageComponent to be
     * used as the fallback when default image is not available.
     */
    private String fallbackImageComponentName;

    /**
     * The component name of the TextComponent to be used
     * as the fallback when the default image is not available.
     */
    private String fallbackTextComponentName;

    /**
     * Create a new ImageComponentAttributes object.
     */
    public ImageComponentAttributes() {
        // The superclass is set up first. Then reinitialise clears only the two fallback names
        // declared here, so both start as null.
        super();

        // Call this to ensure the initial state is correct
        // and free of coding errors.
        reinitialise();
    }

    /**
     * Resets the ImageComponentAttributes to its initial state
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
     * Reinitialise the ImageComponentAttributes to the
     * initial state values.
     */
    private void reinitialise() {
        // Being private, this is not overridden, so each class in the hierarchy clears only its
        // own fields. Both names go back to null, which is also what the getters return when a
        // name was never set.
        fallbackImageComponentName = null;
        fallbackTextComponentName = null;
    }

    /**
     * Sets the component name of the ImageComponent to
     * be used as the fallback.
     *
     * @param fallbackImageComponentName Component name for fallback image.
     */
    public void setFallbackImageComponentName(
            String fallbackImageComponentName) {
        // Stored as given, with no check. Null or empty values pass straight through to the
        // ImageComponent.
        this.fallbackImageComponentName = fallbackImageComponentName;
    }

    /**
     * Returns the component name of the ImageComponent that is to be
     * used as the fallback.
     *
     * @return The component name used for the fallback ImageComponent.
     */
    public String getFallbackImageComponentName() {
        return fallbackImageComponentName;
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
}
