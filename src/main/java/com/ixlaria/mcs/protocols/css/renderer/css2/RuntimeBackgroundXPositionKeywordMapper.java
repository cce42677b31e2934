package com.ixlaria.mcs.protocols.css.renderer.css2;

import com.ixlaria.mcs.themes.mappers.BackgroundXPositionEnumeration;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * A class that maps a subset of the MCS background X position (horizontal position)
 * keywords to corresponding CSS values that makes the background image to act
 * as if it were positioned on the Mariner page in the desired location.
 */
public class RuntimeBackgroundXPositionKeywordMapper 
        extends KeywordMapper
        implements BackgroundXPositionEnumeration {

    /**
     * The copyright mark.
     */
    private static String mark = "(c) Acme Software Inc 2003. " +
                "All Rights Reserved.";

    /**
     * The singleton instance.
     */
    private static KeywordMapper singleton = 
            new RuntimeBackgroundXPositionKeywordMapper();

    /**
     * Return singleton instance of this class for use as a flyweight.
     */
    public static KeywordMapper getSingleton() {
        return singleton;
    }        

    /**
     * Restricts instantiation to this package and subclasses.
     */
    protected RuntimeBackgroundXPositionKeywordMapper() {
        // Index 0 maps to 0%, 1 to 50% and 2 to 100%. A CSS percentage lines up that fraction of
        // the image with the same fraction of the area's width, so 50% centres it horizontally.
        super(3);
        addMapping(0, "0%");
        addMapping(1, "50%");
        addMapping(2, "100%");
    }    
}
