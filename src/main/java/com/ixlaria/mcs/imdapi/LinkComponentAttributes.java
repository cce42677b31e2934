package com.ixlaria.mcs.imdapi;

/**
 * Page API class used to handle the parsing of
 * LinkComponentElements in the Page Object Model.
 */
public final class LinkComponentAttributes
    extends AbstractComponentAttributes {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * The fallback text component name
     */
    private String fallbackTextComponentName;

    /**
     * Create a new LinkComponentAttributes object.
     */
    public LinkComponentAttributes() {
        // The superclass is set up first. Then only the fallback text name declared here is
        // cleared, so it starts as null.
        super();

        // Call this to ensure the initial state is correct
        // and free of coding errors.
        reinitialise();
    }

    /**
     * Resets the LinkComponentAttributes to its initial state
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
     * Reinitialise the LinkComponentAttributes to the
     * initial state values.
     */
    private void reinitialise() {
        // Private, so it is not overridden. reset() calls the superclass reset first and then
        // this, so a reused attributes object keeps no fallback name from the previous element.
        fallbackTextComponentName = null;
    }

    /**
     * Sets the fallback text component name.
     *
     * @param fallbackTextComponentName for this component
     */
    public void setFallbackTextComponentName(
            String fallbackTextComponentName) {
        // Stored unchanged, with no check. Null passes through to the LinkComponent as null.
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    /**
     * Get the fallback text component name
     *
     * @return The fallback TextComponent name
     */
    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }
}
