package com.ixlaria.mcs.imdapi;

/**
 * Holds the attributes of a Dynamic Visual Component.
 */
public final class DynamicVisualComponentAttributes
        extends AbstractComponentAttributes {

    /**
     * The copyright mark for this class.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Names of the components to fall back to. Each is copied unchanged onto the
     * DynamicVisualComponent, with null meaning none was given; nothing in this class checks that
     * a named component exists.
     */
    private String fallbackAudioComponentName;
    private String fallbackDynVisComponentName;
    private String fallbackImageComponentName;
    private String fallbackTextComponentName;
    
    /**
     * Construct a Dynamic Visual Component Attributes and initialise it.
     */
    public DynamicVisualComponentAttributes() {

        // Set the declared properties to their default values
        reinitialise();
    }

    /**
     * Overrides the super class to also reset all declared properties to their
     * default values.
     */
    public void reset() {

        // Inherited fields are cleared first, then the four fallback names, which leaves the
        // object as freshly constructed so the element can reuse it for the next component.
        super.reset();

        reinitialise();
    }

    /**
     * Called from within the constructor and reset methods to carry out
     * common defaulting tasks.
     */
    private void reinitialise() {

        // Because this method is private, the constructor's call always runs this version, never a
        // subclass method of the same name. All four names return to null, the unset state.
        fallbackAudioComponentName = null;
        fallbackDynVisComponentName = null;
        fallbackImageComponentName = null;
        fallbackTextComponentName = null;        
    }
    
    /**
     * setter for fallback audio component name
     *
     * @param fallbackAudioComponentName The fallback audio component's name
     */
    public void setFallbackAudioComponentName(String fallbackAudioComponentName) {
        this.fallbackAudioComponentName = fallbackAudioComponentName;
    }

    /**
     * getter for fallback audio component  name
     *
     * @return fallback audio component name
     */
    public String getFallbackAudioComponentName() {
        return fallbackAudioComponentName;
    } 
    
    /**
     * setter for fallback dynamic visual component name
     *
     * @param fallbackDynVisComponentName The fallback dynamic visual
     * component's name
     */
    public void setFallbackDynVisComponentName(String fallbackDynVisComponentName) {
        this.fallbackDynVisComponentName = fallbackDynVisComponentName;
    }

    /**
     * getter for fallback dynamic visual component name
     *
     * @return fallback dynamic visual component name
     */
    public String getFallbackDynVisComponentName() {
        return fallbackDynVisComponentName;
    } 
    
    /**
     * setter for fallback image component name
     *
     * @param fallbackImageComponentName The fallback image component's name
     */
    public void setFallbackImageComponentName(String fallbackImageComponentName) {
        this.fallbackImageComponentName = fallbackImageComponentName;
    }

    /**
     * getter for fallback image component name
     *
     * @return fallback image component name
     */
    public String getFallbackImageComponentName() {
        return fallbackImageComponentName;
    } 
    
        
    /**
     * setter for the fallback  text component name
     *
     * @param fallbackTextComponentName The fallback text component's name
     */
    public void setFallbackTextComponentName(String fallbackTextComponentName) {
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    /**
     * getter for fallback text component name
     *
     * @return fallback text component name
     */
    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }      
}
