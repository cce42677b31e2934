package com.ixlaria.mcs.imdapi;

/**
 * Holds the attributes of an Image Asset.
 * This class is abstract, and so should only be extended by
 * some other asset attributes class.
 */
public abstract class ImageAssetAttributes
        extends SubstantiveAssetAttributes {

    /**
     * The copyright mark for this class.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * All five values are held as strings. The image asset elements parse each one with
     * Integer.parseInt, so a value left null or set to something non-numeric makes elementStart
     * throw NumberFormatException; for example, "24" gives 24.
     */
    private String encoding;
    private String pixelDepth;
    private String pixelsX;
    private String pixelsY;
    private String rendering;

    /**
     * Construct an Image Asset Attributes and initialise it.
     */
    public ImageAssetAttributes() {

        // Set the declared properties to their default values
        reinitialise();
    }

    /**
     * Overrides the super class to also reset all declared properties to their
     * default values.
     */
    public void reset() {

        // Inherited fields are cleared first, then these five. Subclasses call this through
        // super.reset() and then clear their own fields.
        super.reset();

        reinitialise();
    }

    /**
     * Called from within the constructor and reset methods to carry out
     * common defaulting tasks.
     */
    private void reinitialise() {

        // Because this method is private, the constructor's call always runs this version, even
        // when a subclass declares its own reinitialise; each class resets only its own fields.
        encoding = null;
        pixelDepth = null;
        pixelsX = null;
        pixelsY = null;
        rendering = null;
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
     * setter for pixel depth
     *
     * @param pixelDepth Pixel Depth
     */
    public void setPixelDepth(String pixelDepth) {
        this.pixelDepth = pixelDepth;
    }

    /**
     * getter for pixel depth
     *
     * @return Pixel Depth
     */
    public String getPixelDepth() {
        return pixelDepth;
    }
    
    /**
     * setter for pixelsX
     *
     * @param pixelsX PixelsX
     */
    public void setPixelsX(String pixelsX) {
        this.pixelsX = pixelsX;
    }

    /**
     * getter for pixelsX
     *
     * @return PixelsX
     */
    public String getPixelsX() {
        return pixelsX;
    }

    /**
     * setter for pixelsY
     *
     * @param pixelsY PixelsY
     */
    public void setPixelsY(String pixelsY) {
        this.pixelsY = pixelsY;
    }

    /**
     * getter for pixelsY
     *
     * @return PixelsY
     */
    public String getPixelsY() {
        return pixelsY;
    }

    /**
     * setter for rendering
     *
     * @param rendering Rendering
     */
    public void setRendering(String rendering) {
        this.rendering = rendering;
    }

    /**
     * getter for rendering
     *
     * @return Rendering
     */
    public String getRendering() {
        return rendering;
    }    
}
