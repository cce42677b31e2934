/*
 * Lists the getters a caller uses to obtain the KeywordMapper for each CSS property that takes
 * keywords, and for the angle, length and time units and the color names, all for one version of
 * CSS. A caller picks the mapper for a property and then converts with it. getEnumerationValue
 * turns a keyword into its index, ignoring case, and getKeyword turns an index back. An index has
 * meaning only within the mapper that produced it, so an index from one getter's mapper must not
 * be looked up in another's.
 */
package com.ixlaria.mcs.themes.mappers;

/**
 * Supplies the keyword mapper of each CSS property (and of the units and
 * color names) for one version of CSS.
 */
public interface KeywordMapperFactory {

    /**
     * Maps angle unit keywords rather than a property's own keywords. For a mapper built with
     * addMapping(0, "Deg"), getEnumerationValue("DEG") lowercases to "deg" and returns 0, while an
     * unknown unit or null returns -1.
     */
    public KeywordMapper getAngleUnitKeywordMapper();

    public KeywordMapper getBackgroundAttachmentKeywordMapper();

    public KeywordMapper getBackgroundColorKeywordMapper();

    public KeywordMapper getBackgroundImageKeywordMapper();

    public KeywordMapper getBackgroundRepeatKeywordMapper();

    public KeywordMapper getBackgroundXPositionKeywordMapper();

    public KeywordMapper getBackgroundYPositionKeywordMapper();

    public KeywordMapper getBorderStyleUnitsKeywordMapper();

    public KeywordMapper getBorderWidthUnitsKeywordMapper();

    public KeywordMapper getClearKeywordMapper();

    /**
     * Color names have a mapper separate from getBackgroundColorKeywordMapper, so a keyword's
     * index here says nothing about its index in that mapper.
     */
    public KeywordMapper getColorNameKeywordMapper();

    public KeywordMapper getContentKeywordMapper();

    public KeywordMapper getDisplayKeywordMapper();

    public KeywordMapper getFloatKeywordMapper();

    public KeywordMapper getFontFamilyKeywordMapper();

    public KeywordMapper getFontSizeKeywordMapper();

    public KeywordMapper getFontSizeAdjustKeywordMapper();

    public KeywordMapper getFontStretchKeywordMapper();

    public KeywordMapper getFontStyleKeywordMapper();

    public KeywordMapper getFontVariantKeywordMapper();

    public KeywordMapper getFontWeightKeywordMapper();

    public KeywordMapper getLengthUnitKeywordMapper();

    public KeywordMapper getLetterSpacingKeywordMapper();

    public KeywordMapper getLineHeightKeywordMapper();

    public KeywordMapper getListStyleImageKeywordMapper();

    public KeywordMapper getListStylePositionKeywordMapper();

    public KeywordMapper getListStyleTypeKeywordMapper();

    public KeywordMapper getMarginWidthKeywordMapper();

    /**
     * The Mariner-prefixed getters from here down to getMarinerSystemFontKeywordMapper follow the
     * same conversion rules as the rest. getKeyword returns null for any index below 0 or past the
     * last keyword.
     */
    public KeywordMapper getMarinerAuralDTMFAllocationKeywordMapper();

    public KeywordMapper getMarinerAuralMenuScopeKeywordMapper();

    public KeywordMapper getMarinerBackgroundDynamicVisualKeywordMapper();

    public KeywordMapper getMarinerChartAdornmentsKeywordMapper();

    public KeywordMapper getMarinerChartLabelValuesKeywordMapper();

    public KeywordMapper getMarinerFocusKeywordMapper();

    public KeywordMapper getMarinerFormActionImageKeywordMapper();

    public KeywordMapper getMarinerFormActionStyleKeywordMapper();

    public KeywordMapper getMarinerFragmentListOrientationKeywordMapper();

    public KeywordMapper getMarinerFragmentListPositionKeywordMapper();

    public KeywordMapper getMarinerImageKeywordMapper();

    public KeywordMapper getMarinerLinkMediaKeywordMapper();

    public KeywordMapper getMarinerLinkStyleKeywordMapper();

    public KeywordMapper getMarinerMenuHorizontalSeparatorKeywordMapper();

    public KeywordMapper getMarinerMenuItemShortcutActiveKeywordMapper();

    public KeywordMapper getMarinerMenuLinkStyleKeywordMapper();

    public KeywordMapper getMarinerMenuOrientationKeywordMapper();

    public KeywordMapper getMarinerMenuSeparatorImageKeywordMapper();

    public KeywordMapper getMarinerMenuSeparatorPositionKeywordMapper();

    public KeywordMapper getMarinerMMFlashAlignKeywordMapper();

    public KeywordMapper getMarinerMMFlashQualityKeywordMapper();

    public KeywordMapper getMarinerMMFlashScaleKeywordMapper();

    public KeywordMapper getMarinerMMFlashWindowsModeKeywordMapper();

    public KeywordMapper getMarinerMMFlashXScaledAlignKeywordMapper();

    public KeywordMapper getMarinerMMFlashYScaledAlignKeywordMapper();

    public KeywordMapper getMarinerSystemFontKeywordMapper();

    public KeywordMapper getPositionKeywordMapper();

    public KeywordMapper getPositionEdgeKeywordMapper();

    public KeywordMapper getTextAlignKeywordMapper();

    public KeywordMapper getTextDecorationKeywordMapper();

    public KeywordMapper getTextTransformKeywordMapper();

    public KeywordMapper getTimeUnitKeywordMapper();

    public KeywordMapper getVerticalAlignKeywordMapper();

    public KeywordMapper getVisibilityKeywordMapper();

    public KeywordMapper getWhiteSpaceKeywordMapper();

    public KeywordMapper getWidthKeywordMapper();

    /**
     * This is the last of the sixty-five getters. Adding a getter to the interface obliges every
     * implementation to supply it.
     */
    public KeywordMapper getWordSpacingKeywordMapper();
}
