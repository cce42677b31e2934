package com.ixlaria.mcs.imdapi;

/**
 * Holds the attributes of a Device Image Asset.
 */
public final class DeviceImageAssetAttributes
        extends ImageAssetAttributes {

    /**
     * The copyright mark for this class.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Null means unset. The element passes this to the asset as a plain string, without parsing.
     */
    private String deviceName;

    /**
     * Construct a Device Image Asset Attributes and initialise it.
     */
    public DeviceImageAssetAttributes() {

        // Set the declared properties to their default values
        reinitialise();
    }

    /**
     * Overrides the super class to also reset all declared properties to their
     * default values.
     */
    public void reset() {

        // Inherited fields are cleared first, then this class's own, which leaves the object as
        // freshly constructed and ready for reuse.
        super.reset();

        reinitialise();
    }

    /**
     * Called from within the constructor and reset methods to carry out
     * common defaulting tasks.
     */
    private void reinitialise() {

        deviceName = null;        
    }

    /**
     * setter for device name
     *
     * @param deviceName Device Name
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * getter for device name
     *
     * @return Device Name
     */
    public String getDeviceName() {
        return deviceName;
    }
}
