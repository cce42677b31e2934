package com.ixlaria.mcs.css.renderer.cssmobile;

import com.ixlaria.mcs.css.mappers.cssmobile.CSSMobileKeywordMapperFactory;
import com.ixlaria.mcs.css.renderer.PropertyRenderer;
import com.ixlaria.mcs.css.renderer.StyleSheetRenderer;
import com.ixlaria.mcs.css.renderer.css2.CSS2StyleSheetRenderer;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

import java.util.ArrayList;

/**
 * A class to render a StyleSheet in cssmobile style.
 *
 * This is a thread safe singleton.
 *
 */
public class CSSMobileStyleSheetRenderer extends CSS2StyleSheetRenderer {

    private static String mark = "(c) Example Systems Ltd 2002. All Rights Reserved.";

    /**
     * Populates the PropertyRenderers. 
     */
    protected void populatePropertyRenderers() {

        // This replaces any list built earlier, so only the properties added below get a renderer
        // in CSSMobile output.
        propertyRenderers = new ArrayList();

        propertyRenderers.add(getBackgroundRenderer());
        propertyRenderers.add(getBorderRenderer());
        propertyRenderers.add(getClearRenderer());
        propertyRenderers.add(getColorRenderer());
        propertyRenderers.add(getDisplayRenderer());
        propertyRenderers.add(getFloatRenderer());
        // getFontRenderer is overridden in this class, so this call adds the CSSMobile font
        // renderer, which never writes line-height.
        propertyRenderers.add(getFontRenderer());
        propertyRenderers.add(getHeightRenderer());
        propertyRenderers.add(getListStyleRenderer());
        propertyRenderers.add(getMarginRenderer());
        propertyRenderers.add(getPaddingRenderer());
        // getTextAlignRenderer is overridden in this class, so text-align values with value type
        // 12 cause a StyleException.
        propertyRenderers.add(getTextAlignRenderer());
        propertyRenderers.add(getTextDecorationRenderer());
        propertyRenderers.add(getTextIndentRenderer());
        propertyRenderers.add(getTextTransformRenderer());
        propertyRenderers.add(getVerticalAlignRenderer());
        propertyRenderers.add(getVisibilityRenderer());
        propertyRenderers.add(getWhiteSpaceRenderer());
        propertyRenderers.add(getWidthRenderer());
    }

    /**
     * Initializes this renderer, the constructor is protected
     * to force singleton use.
     */
    protected CSSMobileStyleSheetRenderer() {
    }

    /**
     * Initializes the selectors renderer.
     */
    protected void initializeSelectorRendererVisitor() {
        // The CSSMobile visitor rejects selectors that CSS2 would render: attribute selectors,
        // non-descendant combinators, and unsupported or parameterised pseudo selectors.
        selectorRendererVisitor = CSSMobileSelectorRendererVisitor.getSingleton();
    }

    /**
     * Get the singleton instance of the CSSMobileStyleSheetRenderer
     * @return the singleton instance of the CSSMobileStyleSheetRenderer
     */
    public static StyleSheetRenderer getSingleton() {
        // The field is set during class initialization, so a caller never sees null once the class
        // is loaded.
        return singleton;
    }

    /**
     * Returns the KeywordMapperFactory used by this StyleSheetRenderer.
     *
     * @return the KeywordMapperFactory used by this StyleSheetRenderer.
     */
    public KeywordMapperFactory getKeywordMapperFactory() {
        return CSSMobileKeywordMapperFactory.getSingleton();
    }

    /**
     * Gets the FontRenderer for the CSSMobile output class. The FontRenderer
     * does not render the line-height.
     * @return new CSSMobileFontRenderer.
     */
    protected PropertyRenderer getFontRenderer() {
        return new CSSMobileFontRenderer();
    }

    /**
     * Gets the TextAlignRenderer for the CSSMobile output class. Overrides
     * parent implementation to check for <code>inherit</code> value.
     *
     * @return CSSMobileTextAlignRenderer.
     */
    protected PropertyRenderer getTextAlignRenderer() {
        return new CSSMobileTextAlignRenderer();
    }

    /**
     * The singleton instance of this class.
     */
    private static StyleSheetRenderer singleton =
            new CSSMobileStyleSheetRenderer();
}
