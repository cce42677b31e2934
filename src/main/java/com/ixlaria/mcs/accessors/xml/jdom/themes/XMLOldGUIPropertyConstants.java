/*
 * Defines one String constant per style property, each holding the camelCase local name of a
 * property element for GUI-style properties. Nothing here reads or writes XML; a class that
 * implements or references the interface gets the names as compile-time constants. The set mixes
 * CSS-like properties such as padding, margins, borders, fonts and backgrounds with names
 * beginning with mariner that cover charts, menus, images, selection lists and fragment lists.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

/**
 * This interface holds all the constants that represent the property element
 * names for the ''old'' style properties which are those that relate to GUI
 * based devices.
 */
public interface XMLOldGUIPropertyConstants {
    /**
     * Interface fields are implicitly public, static and final, so each of these is a compile-time
     * constant that the compiler copies into every class using it. A changed string therefore only
     * reaches those classes once they are recompiled.
     */
    public final String LINE_HEIGHT_ELEMENT = "lineHeight";
    public final String DISPLAY_ELEMENT = "display";

    /**
     * Values are case-sensitive element names and cannot be derived mechanically from the constant
     * names. For example, MARINER_CHART_XAXIS_ANGLE_ELEMENT holds marinerChartXAxisAngle, not
     * marinerChartXaxisAngle, and MARINER_MMFLASH_SCALE_ELEMENT holds marinerMMFlashScale, so rely
     * on the string itself.
     */
    public final String MARINER_CHART_ADORNMENTS_ELEMENT =
        "marinerChartAdornments";
    public final String
        MARINER_MENU_ITEM_SHORTCUT_ACTIVE_ELEMENT =
        "marinerMenuItemShortcutActive";
    public final String MARINER_HTTP_METHOD_HINT_ELEMENT =
        "marinerHttpMethodHint";
    /**
     * Borders are covered one side and one aspect at a time: four sides times style, width and
     * color gives the twelve border constants. There is no single border shorthand name in this
     * interface.
     */
    public final String BORDER_BOTTOM_STYLE_ELEMENT =
        "borderBottomStyle";
    public final String MARINER_LINK_STYLE_ELEMENT =
        "marinerLinkStyle";
    public final String
        MARINER_IMAGE_INITIAL_FRAME_ELEMENT =
        "marinerImageInitialFrame";
    public final String MARINER_FORM_ACTION_IMAGE_ELEMENT =
        "marinerFormActionImage";
    public final String
        MARINER_SELECTION_LIST_OPTION_LAYOUT_ELEMENT =
        "marinerSelectionListOptionLayout";
    public final String MARINER_BACKGROUND_DYNAMIC_VISUAL_ELEMENT =
        "marinerBackgroundDynamicVisual";
    /**
     * Font settings likewise come as seven separate names (style, weight, stretch, size, size
     * adjust, variant and family) rather than one combined font element. marinerSystemFont is a
     * separate name again.
     */
    public final String FONT_STYLE_ELEMENT =
        "fontStyle";
    public final String MARINER_SYSTEM_FONT_ELEMENT =
        "marinerSystemFont";
    public final String MARINER_MENU_SEPARATOR_CHARACTERS_ELEMENT =
        "marinerMenuSeparatorCharacters";
    public final String BACKGROUND_REPEAT_ELEMENT =
        "backgroundRepeat";
    public final String FONT_WEIGHT_ELEMENT =
        "fontWeight";
    /**
     * bottom, together with left, right and top further down, is a single-word name. The order of
     * constants in this interface carries no meaning, so related names are scattered and searching
     * by value is the reliable way to find one.
     */
    public final String BOTTOM_ELEMENT =
        "bottom";
    public final String VISIBILITY_ELEMENT =
        "visibility";
    public final String MARINER_MMFLASH_WINDOWS_MODE_ELEMENT =
        "marinerMMFlashWindowsMode";
    public final String MARINER_MMFLASH_SCALE_ELEMENT =
        "marinerMMFlashScale";
    public final String MARINER_IMAGE_REPEAT_COUNT_ELEMENT =
        "marinerImageRepeatCount";
    public final String FONT_STRETCH_ELEMENT =
        "fontStretch";
    public final String HEIGHT_ELEMENT =
        "height";
    public final String BORDER_LEFT_COLOR_ELEMENT =
        "borderLeftColor";
    public final String BORDER_TOP_STYLE_ELEMENT =
        "borderTopStyle";
    public final String MARINER_IMAGE_FRAME_INTERVAL_ELEMENT =
        "marinerImageFrameInterval";
    public final String COLOR_ELEMENT =
        "color";
    public final String TEXT_INDENT_ELEMENT =
        "textIndent";
    public final String BORDER_RIGHT_WIDTH_ELEMENT =
        "borderRightWidth";
    public final String MARGIN_LEFT_ELEMENT =
        "marginLeft";
    /**
     * The constant name runs DTMF and ALLOCATION together, but the value keeps its own
     * capitalisation, marinerAuralDTMFAllocation, and that string is what has to match in the XML.
     */
    public final String MARINER_AURAL_DTMFALLOCATION_ELEMENT =
        "marinerAuralDTMFAllocation";
    /**
     * The padding names here are camelCase, for example paddingLeft, while XMLPaddingLeftAccessor
     * and its siblings in this package write hyphenated element names such as padding-left from
     * their own literals. These constants are therefore not the names those accessors emit, though
     * the camelCase form does appear in their exception messages.
     */
    public final String PADDING_LEFT_ELEMENT =
        "paddingLeft";
    public final String MARINER_FRAGMENT_LIST_POSITION_ELEMENT =
        "marinerFragmentListPosition";
    public final String FONT_SIZE_ADJUST_ELEMENT =
        "fontSizeAdjust";
    public final String MARINER_ROWS_ELEMENT =
        "marinerRows";
    public final String MARINER_AURAL_MENU_SCOPE_ELEMENT =
        "marinerAuralMenuScope";
    public final String CONTENT_ELEMENT =
        "content";
    public final String LIST_STYLE_POSITION_ELEMENT =
        "listStylePosition";
    public final String MARINER_MMFLASH_ALIGN_ELEMENT =
        "marinerMMFlashAlign";
    public final String
        MARINER_SELECTION_LIST_TRIGGER_ELEMENT =
        "marinerSelectionListTrigger";
    public final String MARINER_CHART_WIDTH_ELEMENT =
        "marinerChartWidth";
    public final String TEXT_TRANSFORM_ELEMENT =
        "textTransform";
    public final String BORDER_BOTTOM_WIDTH_ELEMENT =
        "borderBottomWidth";
    public final String MARINER_CHART_GRID_COLOR_ELEMENT =
        "marinerChartGridColor";
    public final String
        MARINER_MMFLASH_SCALED_ALIGN_ELEMENT =
        "marinerMMFlashScaledAlign";
    public final String BACKGROUND_IMAGE_ELEMENT =
        "backgroundImage";
    /**
     * The eight chart names (adornments, width, height, grid color, x and y axis angles, label
     * values and foreground colors) are each a name of their own rather than parts of one chart
     * element.
     */
    public final String MARINER_CHART_XAXIS_ANGLE_ELEMENT =
        "marinerChartXAxisAngle";
    public final String BORDER_LEFT_STYLE_ELEMENT =
        "borderLeftStyle";
    public final String
        MARINER_CHART_LABEL_VALUES_ELEMENT =
        "marinerChartLabelValues";
    public final String MARINER_CHART_HEIGHT_ELEMENT =
        "marinerChartHeight";
    public final String LEFT_ELEMENT =
        "left";
    public final String MARINER_LINE_GAP_ELEMENT =
        "marinerLineGap";
    /**
     * Menu separators are described by several independent names (characters, image, position,
     * repeat and type, plus marinerMenuHorizontalSeparator), each stored as its own constant.
     */
    public final String
        MARINER_MENU_SEPARATOR_IMAGE_ELEMENT =
        "marinerMenuSeparatorImage";
    public final String MARGIN_BOTTOM_ELEMENT =
        "marginBottom";
    public final String BORDER_TOP_WIDTH_ELEMENT =
        "borderTopWidth";
    public final String
        MARINER_MENU_SEPARATOR_POSITION_ELEMENT =
        "marinerMenuSeparatorPosition";
    public final String RIGHT_ELEMENT =
        "right";
    public final String LETTER_SPACING_ELEMENT =
        "letterSpacing";
    public final String FONT_VARIANT_ELEMENT =
        "fontVariant";
    public final String MARGIN_TOP_ELEMENT =
        "marginTop";
    public final String
        MARINER_CHART_FOREGROUND_COLORS_ELEMENT =
        "marinerChartForegroundColors";
    public final String FONT_FAMILY_ELEMENT =
        "fontFamily";
    public final String MARINER_IMAGE_ELEMENT =
        "marinerImage";
    public final String OVERFLOW_ELEMENT =
        "overflow";
    public final String CLEAR_ELEMENT =
        "clear";
    public final String
        BACKGROUND_ATTACHMENT_ELEMENT =
        "backgroundAttachment";
    public final String LIST_STYLE_IMAGE_ELEMENT =
        "listStyleImage";
    public final String MARINER_PARAGRAPH_GAP_ELEMENT =
        "marinerParagraphGap";
    public final String MARINER_MMFLASH_QUALITY_ELEMENT =
        "marinerMMFlashQuality";
    public final String PADDING_RIGHT_ELEMENT =
        "paddingRight";
    public final String BORDER_RIGHT_COLOR_ELEMENT =
        "borderRightColor";
    public final String MARINER_CORNER_RADIUS_ELEMENT =
        "marinerCornerRadius";
    public final String BORDER_SPACING_ELEMENT =
        "borderSpacing";
    public final String MARINER_MENU_LINK_STYLE_ELEMENT =
        "marinerMenuLinkStyle";
    public final String MARINER_CHART_YAXIS_ANGLE_ELEMENT =
        "marinerChartYAxisAngle";
    public final String POSITION_ELEMENT =
        "position";
    public final String TEXT_DECORATION_ELEMENT =
        "textDecoration";
    public final String
        MARINER_MENU_SEPARATOR_REPEAT_ELEMENT =
        "marinerMenuSeparatorRepeat";
    public final String TOP_ELEMENT =
        "top";
    /**
     * float is a reserved word in Java but is fine as string content; the constant name
     * FLOAT_ELEMENT avoids the keyword.
     */
    public final String FLOAT_ELEMENT =
        "float";
    public final String BACKGROUND_POSITION_ELEMENT =
        "backgroundPosition";
    public final String BORDER_LEFT_WIDTH_ELEMENT =
        "borderLeftWidth";
    public final String WIDTH_ELEMENT =
        "width";
    public final String MARINER_COLUMNS_ELEMENT =
        "marinerColumns";
    public final String
        MARINER_FORM_ACTION_STYLE_ELEMENT =
        "marinerFormActionStyle";
    public final String MARINER_FOCUS_ELEMENT =
        "marinerFocus";
    public final String BORDER_BOTTOM_COLOR_ELEMENT =
        "borderBottomColor";
    public final String VERTICAL_ALIGN_ELEMENT =
        "verticalAlign";
    public final String
        MARINER_MENU_ORIENTATION_ELEMENT =
        "marinerMenuOrientation";
    public final String LIST_STYLE_TYPE_ELEMENT =
        "listStyleType";
    public final String
        MARINER_SELECTION_LIST_STYLE_ELEMENT =
        "marinerSelectionListStyle";
    public final String
        MARINER_MENU_HORIZONTAL_SEPARATOR_ELEMENT =
        "marinerMenuHorizontalSeparator";
    public final String MARGIN_RIGHT_ELEMENT =
        "marginRight";
    public final String BACKGROUND_COLOR_ELEMENT =
        "backgroundColor";
    public final String WHITE_SPACE_ELEMENT =
        "whiteSpace";
    public final String
        MARINER_FRAGMENT_LIST_ORIENTATION_ELEMENT =
        "marinerFragmentListOrientation";
    public final String PADDING_BOTTOM_ELEMENT =
        "paddingBottom";
    public final String BORDER_RIGHT_STYLE_ELEMENT =
        "borderRightStyle";
    public final String FONT_SIZE_ELEMENT =
        "fontSize";
    public final String BORDER_TOP_COLOR_ELEMENT =
        "borderTopColor";
    public final String
        MARINER_MENU_SEPARATOR_TYPE_ELEMENT =
        "marinerMenuSeparatorType";
    public final String MARINER_CARET_COLOR_ELEMENT =
        "marinerCaretColor";
    public final String PADDING_TOP_ELEMENT =
        "paddingTop";
    public final String TEXT_ALIGN_ELEMENT =
        "textAlign";
    public final String WORD_SPACING_ELEMENT =
        "wordSpacing";
    public final String MARINER_LINK_MEDIA_ELEMENT =
        "marinerLinkMedia";
}
