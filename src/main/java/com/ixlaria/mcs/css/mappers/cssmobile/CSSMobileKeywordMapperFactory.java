package com.ixlaria.mcs.css.mappers.cssmobile;

import com.ixlaria.mcs.css.mappers.css2.CSS2KeywordMapperFactory;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

/**
 * The keyword mappers of CSSMobile: those of CSS2, which it restricts.
 */
public class CSSMobileKeywordMapperFactory extends CSS2KeywordMapperFactory {

    /**
     * The singleton instance.
     */
    private static KeywordMapperFactory singleton =
            new CSSMobileKeywordMapperFactory();

    /**
     * Protected constructor to ensure singleton property.
     */
    protected CSSMobileKeywordMapperFactory() {
    }

    /**
     * Return singleton instance of this class for use as a flyweight.
     *
     * @return An instance of this class.
     */
    public static KeywordMapperFactory getSingleton() {
        return singleton;
    }
}
