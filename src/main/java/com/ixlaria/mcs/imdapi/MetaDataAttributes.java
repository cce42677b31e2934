package com.ixlaria.mcs.imdapi;

/**
 * The attributes class used to parse MetaDataElements in IMD.
 */
public final class MetaDataAttributes {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * The version attribute to be parsed from the Metadata element.
     */
    private String version;

    /**
     * Constructs a MetaDataAttributes object and then
     * initialises it to the default state ready for use.
     */
    public MetaDataAttributes() {

        // Call this to ensure the initial state is correct
        // and free of coding errors.
        reinitialise();
    }

    /**
     * Resets the MetaDataAttributes to its initial state
     * and clears any attributes that it has.
     * This method must be called on endElement to ensure
     * no residual values are left over for the next use of the object.
     */
    public void reset() {

        // Reinitialise to set all values to null
        reinitialise();
    }

    /**
     * Reinitialise the MetaDataAttributes to the
     * initial state values.
     */
    private void reinitialise() {
        // This class has no attributes superclass, so the constructor and reset rely on this
        // alone. version is null until setVersion is called.
        version = null;
    }

    /**
     * Sets the version attribute.
     *
     * @param version the version attribute.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the version attribute as it was passed in.
     *
     * @return the unprocessed version attribute string.
     */
    public String getVersion() {
        // Returned exactly as set. No parsing or format check happens here.
        return version;
    }
}
