package com.ixlaria.mcs.imdapi;

/**
 * Holds the attributes of a GenericImageAsset.
 */
public final class GenericImageAssetAttributes
        extends ImageAssetAttributes {

    /**
     * The copyright mark for this class.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Held as a string. GenericImageAssetElement parses it with Integer.parseInt, so it must be a
     * decimal integer string, such as "50", before elementStart; the null left by reset fails
     * there.
     */
    private String widthHint;

    /**
     * Construct a GenericImageAsset Attributes and initialise it.
     */
    public GenericImageAssetAttributes() {

        // The superclass constructor has already initialised the inherited fields, so only
        // widthHint is set here.
        reinitialise();
    }

    /**
     * Overrides the super class to also reset all declared properties to their
     * default values.
     */
    public void reset() {

        // Inherited fields are cleared first, then widthHint.
        super.reset();

        reinitialise();
    }

    /**
     * Called from within the constructor and reset methods to carry out
     * common defaulting tasks.
     */
    private void reinitialise() {

        widthHint = null;
    }

    /**
     * setter for width hint
     *
     * @param widthHint Width Hint
     */
    public void setWidthHint(String widthHint) {
        this.widthHint = widthHint;
    }

    /**
     * getter for width hint
     *
     * @return Width Hint
     */
    public String getWidthHint() {
        return widthHint;
    }
}
