package com.ixlaria.mcs.protocols.css.renderer.css2;

import com.ixlaria.mcs.css.mappers.css2.CSS2KeywordMapperFactory;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

/**
 * Create various keyword mappers for use by the CSS to SML transform
 * to select the correct values for MCS specific properties.
 *
 */
public class RuntimeCSS2KeywordMapperFactory
        extends CSS2KeywordMapperFactory {
    /**
     * The copyright mark.
     */
    private static String mark = "(c) Acme Software Inc 2003. " +
            "All Rights Reserved.";

    /**
     * The singleton instance.
     */
    private static KeywordMapperFactory singleton
            = new RuntimeCSS2KeywordMapperFactory();

    /**
     * Protected constructor to ensure singleton property.
     */
    protected RuntimeCSS2KeywordMapperFactory() {
    }

    /**
     * Return singleton instance of this class for use as a flyweight.
     *
     * @return An instance of this class.
     */
    public static KeywordMapperFactory getSingleton() {
        // Created eagerly at class load; the protected constructor still lets subclasses create
        // their own instances.
        return singleton;
    }

    /**
     * Return mapper for the background-X-position property.
     *
     * @return The required mapper.
     */
    public KeywordMapper getBackgroundXPositionKeywordMapper() {
        // Overrides the base factory so horizontal keywords map to the runtime percentages 0%, 50%
        // and 100%.
        return RuntimeBackgroundXPositionKeywordMapper.getSingleton();
    }

    /**
     * Return mapper for the background-Y-position property.
     *
     * @return The required mapper.
     */
    public KeywordMapper getBackgroundYPositionKeywordMapper() {
        // Same as the horizontal case, using the vertical mapper's percentages.
        return RuntimeBackgroundYPositionKeywordMapper.getSingleton();
    }

}
