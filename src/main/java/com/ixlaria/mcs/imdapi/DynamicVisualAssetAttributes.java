package com.ixlaria.mcs.imdapi;

/**
 * Holds the attributes of a Dynamic Visual Asset.
 */
public final class DynamicVisualAssetAttributes
        extends SubstantiveAssetAttributes {

    /**
     * The copyright mark for this class.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * These are held as strings exactly as supplied. DynamicVisualAssetElement parses all three
     * with Integer.parseInt, so each must be a decimal integer string, such as "120", before
     * elementStart; null means unset.
     */
    private String encoding;
    private String pixelsX;
    private String pixelsY;    

    /**
     * Construct a Dynamic Visual Asset Attributes and initialise it.
     */
    public DynamicVisualAssetAttributes() {

        // Set the declared properties to their default values
        reinitialise();
    }

    /**
     * Overrides the super class to also reset all declared properties to their
     * default values.
     */
    public void reset() {

        // Inherited fields are cleared first, then this class's own, which leaves the object as
        // freshly constructed for reuse by the next element.
        super.reset();

        reinitialise();
    }

    /**
     * Called from within the constructor and reset methods to carry out
     * common defaulting tasks.
     */
    private void reinitialise() {

        // Because this method is private, the constructor's call always runs this version, never a
        // subclass method of the same name.
        encoding = null;
        pixelsX = null;
        pixelsY = null;        
    }
    
    /**
     * setter for encoding
     *
     * @param encoding Encoding
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * getter for encoding
     *
     * @return Encoding
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * setter for pixelsX
     *
     * @param pixelsX pixelsX
     */
    public void setPixelsX(String pixelsX) {
        this.pixelsX = pixelsX;
    }

    /**
     * getter for pixelsX
     *
     * @return pixelsX
     */
    public String getPixelsX() {
        return pixelsX;
    }
    
     /**
     * setter for pixelsY
     *
     * @param pixelsY pixelsY
     */
    public void setPixelsY(String pixelsY) {
        this.pixelsY = pixelsY;
    }

    /**
     * getter for pixelsY
     *
     * @return pixelsY
     */
    public String getPixelsY() {
        return pixelsY;
    }
}
