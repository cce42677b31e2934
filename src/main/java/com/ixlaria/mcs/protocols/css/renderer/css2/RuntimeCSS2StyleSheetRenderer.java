package com.ixlaria.mcs.protocols.css.renderer.css2;

import com.ixlaria.mcs.css.renderer.PropertyRenderer;
import com.ixlaria.mcs.css.renderer.StyleSheetRenderer;
import com.ixlaria.mcs.css.renderer.css2.CSS2StyleSheetRenderer;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

/**
 * CSS2StyleSheetRenderer that uses mariner assets evaluated at
 * run time.
 */
public class RuntimeCSS2StyleSheetRenderer extends CSS2StyleSheetRenderer {
    /**
     * The copyright mark.
     */
    private static String mark = "(c) Acme Software Inc 2002. " +
                "All Rights Reserved.";

    /**
     * Created eagerly when the class loads; all callers of getSingleton share this instance.
     */
    private static StyleSheetRenderer singleton =
            new RuntimeCSS2StyleSheetRenderer();

    // Javadoc inherited from super class.
    protected PropertyRenderer getBackgroundRenderer() {

        // A new renderer is made on each call, so the runtime background rules replace the base
        // CSS2 ones.
        return new RuntimeCSS2BackgroundRenderer();

    }

    protected PropertyRenderer getListStyleRenderer() {

        return new RuntimeCSS2ListStyleRenderer();

    }


    public static StyleSheetRenderer getSingleton() {
        return singleton;
    }

    /**
     * Get a KeywordMapperFactory to be used by the transform utilities.
     *
     * @return The singleton RuntimeCSS2KeywordMapperFactory.
     */
    public KeywordMapperFactory getKeywordMapperFactory() {
        return RuntimeCSS2KeywordMapperFactory.getSingleton();
    }


}
