package com.ixlaria.mcs.imdapi;

/**
 * This class is used to parse the individual SDAN linkassetElements.
 */
public final class LinkAssetAttributes extends SubstantiveAssetAttributes {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * The deviceName attribute
     */
    private String deviceName;


    /**
     * Constructs a LinkAssetAttributes object and then
     * initialises it to the default state ready for use.
     */
    public LinkAssetAttributes() {
        // The superclass is set up first, then deviceName is cleared to null.
        super();

        // Call this to ensure the initial state is correct
        // and free of coding errors.
        reinitialise();
    }

    /**
     * Resets the LinkAssetAttributes to its initial state
     * and clears any attributes that it has.
     * This method must be called on endElement to ensure
     * no residual values are left over for the next use of the object.
     */
    public void reset() {

        // Reset the assets super class
        super.reset();

        // Reinitialise to set all values to null
        reinitialise();
    }

    /**
     * Reinitialise the LinkAssetAttributes to the
     * initial state values.
     */
    private void reinitialise() {
        // Private, so it is not overridden. reset() runs the superclass reset before this, and
        // together they clear every attribute before the next element.
        deviceName = null;
    }

    /**
     * Sets the device name attribute
     *
     * @param deviceName for this element
     */
    public void setDeviceName(String deviceName) {
        // LinkAssetElement passes this unchanged to the LinkAsset. Null is allowed and stays null.
        this.deviceName = deviceName;
    }

    /**
     * Gets the name of this declared device type.
     *
     * @return the String name of this type of device
     */
    public String getDeviceName() {
        return deviceName;
    }
}
