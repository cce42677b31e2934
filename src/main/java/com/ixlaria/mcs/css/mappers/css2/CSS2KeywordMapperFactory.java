/*
 * Gives callers one place to reach each CSS2 keyword mapper. Every getter forwards to the static
 * getSingleton of one mapper class and returns what it gets, so the factory keeps no state beyond
 * its own shared instance. A class is initialised on the first call to one of its static methods,
 * so each mapper is built only when its getter is first used, and later calls return that same
 * object. The factory itself is built when this class is initialised and is reached through
 * getSingleton.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

/**
 * The keyword mappers of CSS2.
 */
public class CSS2KeywordMapperFactory implements KeywordMapperFactory {

    /**
     * The singleton instance.
     */
    private static KeywordMapperFactory singleton =
            new CSS2KeywordMapperFactory();

    /**
     * Protected constructor to ensure singleton property.
     */
    protected CSS2KeywordMapperFactory() {
    }

    /**
     * Return singleton instance of this class for use as a flyweight.
     *
     * @return An instance of this class.
     */
    public static KeywordMapperFactory getSingleton() {
        // Returns the instance created by the static initialiser above. The protected constructor
        // still lets subclasses and this package create other instances, and those would not be
        // this value.
        return singleton;
    }

    /**
     * Forwards to AngleUnitKeywordMapper, whose table pairs deg, grad and rad with 0, 1 and 2.
     */
    public KeywordMapper getAngleUnitKeywordMapper() {
        return AngleUnitKeywordMapper.getSingleton();
    }

    /**
     * Forwards to BackgroundAttachmentKeywordMapper, where scroll is 0 and fixed is 1.
     */
    public KeywordMapper getBackgroundAttachmentKeywordMapper() {
        return BackgroundAttachmentKeywordMapper.getSingleton();
    }

    /**
     * The background-color mapper holds one keyword, transparent at 0, while the named colours are
     * in the mapper from getColorNameKeywordMapper.
     */
    public KeywordMapper getBackgroundColorKeywordMapper() {
        return BackgroundColorKeywordMapper.getSingleton();
    }

    /**
     * Returns the mapper whose only keyword is none, at index 0.
     */
    public KeywordMapper getBackgroundImageKeywordMapper() {
        return BackgroundImageKeywordMapper.getSingleton();
    }

    /**
     * Forwards to BackgroundRepeatKeywordMapper, where repeat is 0 and no-repeat is 3.
     */
    public KeywordMapper getBackgroundRepeatKeywordMapper() {
        return BackgroundRepeatKeywordMapper.getSingleton();
    }

    /**
     * The horizontal and vertical position mappers are separate objects, so center is 1 in each
     * without the two tables touching.
     */
    public KeywordMapper getBackgroundXPositionKeywordMapper() {
        return BackgroundXPositionKeywordMapper.getSingleton();
    }

    public KeywordMapper getBackgroundYPositionKeywordMapper() {
        return BackgroundYPositionKeywordMapper.getSingleton();
    }

    /**
     * none maps to 0 here but to 2 in the float mapper, so an index only has meaning together with
     * the mapper that produced it.
     */
    public KeywordMapper getBorderStyleUnitsKeywordMapper() {
        return BorderStyleUnitsKeywordMapper.getSingleton();
    }

    /**
     * thin, medium and thick come back as 0, 1 and 2.
     */
    public KeywordMapper getBorderWidthUnitsKeywordMapper() {
        return BorderWidthUnitsKeywordMapper.getSingleton();
    }

    /**
     * Forwards to ClearKeywordMapper: none is 0, left 1, right 2 and both 3.
     */
    public KeywordMapper getClearKeywordMapper() {
        return ClearKeywordMapper.getSingleton();
    }

    /**
     * Returns the 44-keyword colour mapper, with the 16 basic names at 0 to 15 and then system
     * colours such as ActiveBorder from 16 on.
     */
    public KeywordMapper getColorNameKeywordMapper() {
        return ColorNameKeywordMapper.getSingleton();
    }

    /**
     * Forwards to ContentKeywordMapper, which holds only the four quote keywords, from open-quote
     * at 0 to no-close-quote at 3.
     */
    public KeywordMapper getContentKeywordMapper() {
        return ContentKeywordMapper.getSingleton();
    }

    /**
     * The display mapper ends with none at 16, after the table keywords at 6 to 15.
     */
    public KeywordMapper getDisplayKeywordMapper() {
        return DisplayKeywordMapper.getSingleton();
    }

    /**
     * In the float mapper none comes last, at 2, after left and right.
     */
    public KeywordMapper getFloatKeywordMapper() {
        return FloatKeywordMapper.getSingleton();
    }

    /**
     * Returns the mapper for the five generic families, from serif at 0 to monospace at 4.
     */
    public KeywordMapper getFontFamilyKeywordMapper() {
        return FontFamilyKeywordMapper.getSingleton();
    }

    /**
     * In the mapper returned here, the absolute sizes take 0 to 6 and the relative larger and
     * smaller take 7 and 8.
     */
    public KeywordMapper getFontSizeKeywordMapper() {
        return FontSizeKeywordMapper.getSingleton();
    }

    /**
     * font-size-adjust has a single keyword, none at 0.
     */
    public KeywordMapper getFontSizeAdjustKeywordMapper() {
        return FontSizeAdjustKeywordMapper.getSingleton();
    }

    /**
     * normal, wider and narrower come first at 0 to 2, then the nine widths from ultra-condensed
     * at 3 to ultra-expanded at 10.
     */
    public KeywordMapper getFontStretchKeywordMapper() {
        return FontStretchKeywordMapper.getSingleton();
    }

    public KeywordMapper getFontStyleKeywordMapper() {
        return FontStyleKeywordMapper.getSingleton();
    }

    public KeywordMapper getFontVariantKeywordMapper() {
        return FontVariantKeywordMapper.getSingleton();
    }

    /**
     * The weights 100 to 900 are stored as strings at 4 to 12, so for example 700 is at 700/100 +
     * 3 = 10.
     */
    public KeywordMapper getFontWeightKeywordMapper() {
        return FontWeightKeywordMapper.getSingleton();
    }

    public KeywordMapper getLengthUnitKeywordMapper() {
        return LengthUnitKeywordMapper.getSingleton();
    }

    public KeywordMapper getLetterSpacingKeywordMapper() {
        return LetterSpacingKeywordMapper.getSingleton();
    }

    public KeywordMapper getLineHeightKeywordMapper() {
        return LineHeightKeywordMapper.getSingleton();
    }

    public KeywordMapper getListStyleImageKeywordMapper() {
        return ListStyleImageKeywordMapper.getSingleton();
    }

    public KeywordMapper getListStylePositionKeywordMapper() {
        return ListStylePositionKeywordMapper.getSingleton();
    }

    public KeywordMapper getListStyleTypeKeywordMapper() {
        return ListStyleTypeKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarginWidthKeywordMapper() {
        return MarginWidthKeywordMapper.getSingleton();
    }

    /**
     * Like every getter here, this one initialises its mapper class on the first call and returns
     * that class's shared instance after that.
     */
    public KeywordMapper getMarinerAuralDTMFAllocationKeywordMapper() {
        return MarinerAuralDTMFAllocationKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerAuralMenuScopeKeywordMapper() {
        return MarinerAuralMenuScopeKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerBackgroundDynamicVisualKeywordMapper() {
        return MarinerBackgroundDynamicVisualKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerChartAdornmentsKeywordMapper() {
        return MarinerChartAdornmentsKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerChartLabelValuesKeywordMapper() {
        return MarinerChartLabelValuesKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerFocusKeywordMapper() {
        return MarinerFocusKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerFormActionImageKeywordMapper() {
        return MarinerFormActionImageKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerFormActionStyleKeywordMapper() {
        return MarinerFormActionStyleKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerFragmentListOrientationKeywordMapper() {
        return MarinerFragmentListOrientationKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerFragmentListPositionKeywordMapper() {
        return MarinerFragmentListPositionKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerImageKeywordMapper() {
        return MarinerImageKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerLinkMediaKeywordMapper() {
        return MarinerLinkMediaKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerLinkStyleKeywordMapper() {
        return MarinerLinkStyleKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMenuHorizontalSeparatorKeywordMapper() {
        return MarinerMenuHorizontalSeparatorKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMenuItemShortcutActiveKeywordMapper() {
        return MarinerMenuItemShortcutActiveKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMenuLinkStyleKeywordMapper() {
        return MarinerMenuLinkStyleKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMenuOrientationKeywordMapper() {
        return MarinerMenuOrientationKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMenuSeparatorImageKeywordMapper() {
        return MarinerMenuSeparatorImageKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMenuSeparatorPositionKeywordMapper() {
        return MarinerMenuSeparatorPositionKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMMFlashAlignKeywordMapper() {
        return MarinerMMFlashAlignKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMMFlashQualityKeywordMapper() {
        return MarinerMMFlashQualityKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMMFlashScaleKeywordMapper() {
        return MarinerMMFlashScaleKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMMFlashWindowsModeKeywordMapper() {
        return MarinerMMFlashWindowsModeKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMMFlashXScaledAlignKeywordMapper() {
        return MarinerMMFlashXScaledAlignKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerMMFlashYScaledAlignKeywordMapper() {
        return MarinerMMFlashYScaledAlignKeywordMapper.getSingleton();
    }

    public KeywordMapper getMarinerSystemFontKeywordMapper() {
        return MarinerSystemFontKeywordMapper.getSingleton();
    }

    public KeywordMapper getPositionKeywordMapper() {
        return PositionKeywordMapper.getSingleton();
    }

    public KeywordMapper getPositionEdgeKeywordMapper() {
        return PositionEdgeKeywordMapper.getSingleton();
    }

    public KeywordMapper getTextAlignKeywordMapper() {
        return TextAlignKeywordMapper.getSingleton();
    }

    public KeywordMapper getTextDecorationKeywordMapper() {
        return TextDecorationKeywordMapper.getSingleton();
    }

    public KeywordMapper getTextTransformKeywordMapper() {
        return TextTransformKeywordMapper.getSingleton();
    }

    public KeywordMapper getTimeUnitKeywordMapper() {
        return TimeUnitKeywordMapper.getSingleton();
    }

    public KeywordMapper getVerticalAlignKeywordMapper() {
        return VerticalAlignKeywordMapper.getSingleton();
    }

    public KeywordMapper getVisibilityKeywordMapper() {
        return VisibilityKeywordMapper.getSingleton();
    }

    public KeywordMapper getWhiteSpaceKeywordMapper() {
        return WhiteSpaceKeywordMapper.getSingleton();
    }

    /**
     * Forwards to the shared instance of WidthKeywordMapper, as every getter here does for its own
     * class.
     */
    public KeywordMapper getWidthKeywordMapper() {
        return WidthKeywordMapper.getSingleton();
    }

    public KeywordMapper getWordSpacingKeywordMapper() {
        return WordSpacingKeywordMapper.getSingleton();
    }
}
