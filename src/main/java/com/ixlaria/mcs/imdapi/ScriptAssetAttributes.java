package com.ixlaria.mcs.imdapi;

/**
 * This class is used to parse the individual SDAN ScriptAssetElements.
 */
public final class ScriptAssetAttributes
    extends SubstantiveAssetAttributes {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * The character set attribute
     */
    private String characterSet;

    /**
     * The deviceName attribute
     */
    private String deviceName;

    /**
     * The mimeType attribute
     */
    private String mimeType;

    /**
     * The programmingLanguage attribute
     */
    private String programmingLanguage;

    /**
     * The valueType attribute
     */
    private String valueType;

    /**
     * Constructs a ScriptAssetAttributes object and then
     * initialises it to the default state ready for use.
     */
    public ScriptAssetAttributes() {
        // The superclass is set up first. Then the five attributes declared here are cleared to
        // null.
        super();

        // Call this to ensure the initial state is correct
        // and free of coding errors.
        reinitialise();
    }

    /**
     * Resets the ScriptAssetAttributes to its initial state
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
     * Reinitialise the ScriptAssetAttributes to the
     * initial state values.
     */
    private void reinitialise() {
        // Private, so it is not overridden. reset() calls the superclass reset first and then
        // this, so no attribute from the previous script asset survives.
        characterSet = null;
        deviceName = null;
        mimeType = null;
        programmingLanguage = null;
        valueType = null;
    }

    /**
     * Sets the character set name used by the asset
     *
     * @param characterSet name of character set.
     */
    public void setCharacterSet(String characterSet) {
        this.characterSet = characterSet;
    }

    /**
     * Gets the character set name used by the asset.
     *
     * @return the String name of the character set
     */
    public String getCharacterSet() {
        return characterSet;
    }

    /**
     * Sets the device name attribute
     *
     * @param deviceName for this element
     */
    public void setDeviceName(String deviceName) {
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

    /**
     * Sets the mime-type attribute. May be null.
     *
     * @param mimeType The String mime-type
     */
    public void setMimeType(String mimeType) {
        // Copied unchanged to the ScriptAsset. Null is passed through.
        this.mimeType = mimeType;
    }

    /**
     * Gets the mime-type attribute. May be null.
     *
     * @return The String mime-type
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Set the programming language attribute
     *
     * @param programmingLanguage to set
     */
    public void setProgrammingLanguage(String programmingLanguage) {
        this.programmingLanguage = programmingLanguage;
    }

    /**
     * Gets the programming language attribute
     *
     * @return programming language
     */
    public String getProgrammingLanguage() {
        return programmingLanguage;
    }

    /**
     * Sets valueType attribute
     * @param valueType to set
     */
    public void setValueType(String valueType) {
        // Kept as a string. ScriptAssetElement converts it with Integer.parseInt, so a null or
        // non-numeric value makes that element throw NumberFormatException while building the
        // asset.
        this.valueType = valueType;
    }

    /**
     * Gets valueType attribute
     *
     * @return valueType value
     */
    public String getValueType() {
        return valueType;
    }
}
