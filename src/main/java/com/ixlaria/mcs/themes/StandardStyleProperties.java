/*
 * Holds a set of style property values in a sorted map keyed by property name, where a missing key
 * means the property is unset. Every named getter and setter goes through the protected get and
 * set, and set with null removes the entry, so the map never holds a null value. NAMES ties the
 * integer property numbers used by getStyleValue to those same keys. That lets merge copy from any
 * StyleProperties implementation by looping over indices rather than over another object's map.
 * clone gives the copy a fresh map filled by merge, and equals, hashCode and toString all derive
 * from the map alone.
 */
package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The implementation of {@link StyleProperties}: the values are held by
 * property name (the name of the property's element in a theme's XML), and
 * unset properties are absent.
 */
public class StandardStyleProperties implements DeprecatedStyleProperties {

    /**
     * The property names, in the order of the accessors of
     * {@link StyleProperties}. The index of a name is the enumeration value
     * of the property used by {@link #getStyleValue}.
     */
    private static final String[] NAMES = {
        "background-attachment",
        "background-color",
        "background-image",
        "background-position",
        "background-repeat",
        "border-bottom-color",
        "border-bottom-style",
        "border-bottom-width",
        "border-left-color",
        "border-left-style",
        "border-left-width",
        "border-right-color",
        "border-right-style",
        "border-right-width",
        "border-spacing",
        "border-top-color",
        "border-top-style",
        "border-top-width",
        "bottom",
        "clear",
        "color",
        "content",
        "display",
        "float",
        "font-family",
        "font-size",
        "font-size-adjust",
        "font-stretch",
        "font-style",
        "font-variant",
        "font-weight",
        "height",
        "left",
        "letter-spacing",
        "line-height",
        "list-style-image",
        "list-style-position",
        "list-style-type",
        "margin-bottom",
        "margin-left",
        "margin-right",
        "margin-top",
        "mcs-aural-dtmf-allocation",
        "mcs-aural-menu-scope",
        "mcs-background-dynamic-visual",
        "mcs-caret-color",
        "mcs-chart-adornments",
        "mcs-chart-foreground-colors",
        "mcs-chart-grid-color",
        "mcs-chart-height",
        "mcs-chart-label-values",
        "mcs-chart-width",
        "mcs-chart-x-axis-angle",
        "mcs-chart-y-axis-angle",
        "mcs-columns",
        "mcs-corner-radius",
        "mcs-focus",
        "mcs-form-action-image",
        "mcs-form-action-style",
        "mcs-fragment-list-orientation",
        "mcs-fragment-list-position",
        "mcs-http-method-hint",
        "mcs-image",
        "mcs-image-frame-interval",
        "mcs-image-initial-frame",
        "mcs-image-repeat-count",
        "mcs-line-gap",
        "mcs-link-media",
        "mcs-link-style",
        "mcs-menu-horizontal-separator",
        "mcs-menu-item-shortcut-active",
        "mcs-menu-link-style",
        "mcs-menu-orientation",
        "mcs-menu-separator-characters",
        "mcs-menu-separator-image",
        "mcs-menu-separator-position",
        "mcs-menu-separator-repeat",
        "mcs-menu-separator-type",
        "mcs-mmflash-align",
        "mcs-mmflash-quality",
        "mcs-mmflash-scale",
        "mcs-mmflash-scaled-align",
        "mcs-mmflash-windows-mode",
        "mcs-paragraph-gap",
        "mcs-rows",
        "mcs-selection-list-option-layout",
        "mcs-selection-list-style",
        "mcs-selection-list-trigger",
        "mcs-system-font",
        "overflow",
        "padding-bottom",
        "padding-left",
        "padding-right",
        "padding-top",
        "position",
        "right",
        "text-align",
        "text-decoration",
        "text-indent",
        "text-transform",
        "top",
        "vertical-align",
        "visibility",
        "white-space",
        "width",
        "word-spacing"
    };

    /**
     * The values that are set, by property name.
     */
    private TreeMap values = new TreeMap();

    /**
     * Returns the value of the named property.
     *
     * @param name the name of the property.
     * @return the value, or null if it is not set.
     */
    protected StyleValue get(String name) {
        // The map compares String keys by their natural order, so a null name throws
        // NullPointerException rather than returning null, while a name that was never set, or was
        // unset, returns null. The cast holds because set is the only writer and it only stores
        // StyleValue objects.
        return (StyleValue) values.get(name);
    }

    /**
     * Sets the value of the named property; a null value unsets it.
     *
     * @param name the name of the property.
     * @param value the value.
     */
    protected void set(String name, StyleValue value) {
        // Unsetting by removing the key keeps nameIterator and valueIterator limited to set
        // properties, and it keeps equals from telling an unset property apart from one never set.
        // For example, setColor(v) followed by setColor(null) leaves an object equal to a new,
        // empty instance.
        if (value == null) {
            // Removing a name that is not present does nothing, so unsetting twice is harmless.
            values.remove(name);
        } else {
            // put replaces any earlier value under the same name and stores the caller's object
            // itself, unlike merge, which stores clones.
            values.put(name, value);
        }
    }

    // javadoc inherited
    public StyleValue getStyleValue(int property) {
        // The index is turned into a key through NAMES, so getStyleValue(1) looks up
        // "background-color" and returns the same value as getBackgroundColor. A negative index,
        // or one at or past NAMES.length, throws ArrayIndexOutOfBoundsException.
        return get(NAMES[property]);
    }

    // javadoc inherited
    public Iterator valueIterator() {
        // A TreeMap keeps its keys in ascending name order, so the values come out in that order
        // and line up position by position with nameIterator. This iterator works on the live map
        // view. Removing through it unsets the property here, and setting or unsetting a property
        // mid-iteration makes the next step throw ConcurrentModificationException.
        return values.values().iterator();
    }

    // javadoc inherited
    public Iterator nameIterator() {
        // NAMES is itself in alphabetical order, so the names come out in the same relative order
        // as their indices in NAMES. For example, with display and color set, color (index 20)
        // comes before display (index 22).
        return values.keySet().iterator();
    }

    // javadoc inherited
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so at this point the copy's values field still
            // refers to this object's own TreeMap.
            StandardStyleProperties copy =
                    (StandardStyleProperties) super.clone();
            // Giving the copy its own map before filling it is what stops a later set or unset on
            // one object from showing up in the other.
            copy.values = new TreeMap();
            // merge fills the new map by index through getStyleValue, storing a clone of each set
            // value, so only keys that appear in NAMES reach the copy.
            copy.merge(this);
            return copy;
        } catch (CloneNotSupportedException e) {
            // The checked exception is rethrown unchecked, carrying its text, so clone declares no
            // exception to its callers.
            throw new IllegalStateException(e.toString());
        }
    }

    // javadoc inherited
    public void merge(StyleProperties styleProperties) {
        // The loop goes over property indices rather than over the other object's map, so it works
        // with any StyleProperties implementation whose getStyleValue numbers properties in the
        // same order as NAMES.
        for (int i = 0; i < NAMES.length; i++) {
            StyleValue value = styleProperties.getStyleValue(i);
            // Properties unset in the source are skipped, so merge only adds or overwrites and
            // never unsets. For example, if this has color red and display block and the source
            // has only color blue, afterwards color is a clone of blue and display is still block.
            // A clone is stored rather than the source's own object.
            if (value != null) {
                set(NAMES[i], (StyleValue) value.clone());
            }
        }
    }

    // javadoc inherited
    public boolean equals(Object o) {
        // Only the maps are compared, so an instance of a subclass can equal an instance of this
        // class. Each pair of values is compared with the StyleValue's own equals, and two
        // instances with no properties set are equal.
        return o instanceof StandardStyleProperties
                && values.equals(((StandardStyleProperties) o).values);
    }

    // javadoc inherited
    public int hashCode() {
        // The hash comes from the same map as equals, so equal objects give equal hash codes. It
        // changes whenever a property is set or unset, so an instance must not be changed while it
        // is held in a hashed collection.
        return values.hashCode();
    }

    // javadoc inherited
    public String toString() {
        // TreeMap's format lists the entries in name order as {name=value, ...}, and gives {} when
        // no property is set.
        return values.toString();
    }

    /**
     * Each accessor passes a fixed name literal to get or set. That literal must match the NAMES
     * entry at the property's index, here index 0, or getStyleValue(0) and this getter would read
     * different keys.
     */
    public StyleValue getBackgroundAttachment() {
        return get("background-attachment");
    }

    /**
     * Setters pass null straight through to set, so setBackgroundAttachment(null) removes the
     * property instead of storing null.
     */
    public void setBackgroundAttachment(StyleValue value) {
        set("background-attachment", value);
    }

    /**
     * Same key as index 1 in NAMES, so getStyleValue(1) returns what this returns.
     */
    public StyleValue getBackgroundColor() {
        return get("background-color");
    }

    public void setBackgroundColor(StyleValue value) {
        set("background-color", value);
    }

    public StyleValue getBackgroundImage() {
        return get("background-image");
    }

    public void setBackgroundImage(StyleValue value) {
        set("background-image", value);
    }

    public StyleValue getBackgroundPosition() {
        return get("background-position");
    }

    public void setBackgroundPosition(StyleValue value) {
        set("background-position", value);
    }

    public StyleValue getBackgroundRepeat() {
        return get("background-repeat");
    }

    public void setBackgroundRepeat(StyleValue value) {
        set("background-repeat", value);
    }

    /**
     * Borders are held per side and per aspect, with this one at index 5. NAMES has no combined
     * border entry, so each side's colour, style and width is set on its own.
     */
    public StyleValue getBorderBottomColor() {
        return get("border-bottom-color");
    }

    public void setBorderBottomColor(StyleValue value) {
        set("border-bottom-color", value);
    }

    public StyleValue getBorderBottomStyle() {
        return get("border-bottom-style");
    }

    public void setBorderBottomStyle(StyleValue value) {
        set("border-bottom-style", value);
    }

    public StyleValue getBorderBottomWidth() {
        return get("border-bottom-width");
    }

    public void setBorderBottomWidth(StyleValue value) {
        set("border-bottom-width", value);
    }

    public StyleValue getBorderLeftColor() {
        return get("border-left-color");
    }

    public void setBorderLeftColor(StyleValue value) {
        set("border-left-color", value);
    }

    public StyleValue getBorderLeftStyle() {
        return get("border-left-style");
    }

    public void setBorderLeftStyle(StyleValue value) {
        set("border-left-style", value);
    }

    public StyleValue getBorderLeftWidth() {
        return get("border-left-width");
    }

    public void setBorderLeftWidth(StyleValue value) {
        set("border-left-width", value);
    }

    public StyleValue getBorderRightColor() {
        return get("border-right-color");
    }

    public void setBorderRightColor(StyleValue value) {
        set("border-right-color", value);
    }

    public StyleValue getBorderRightStyle() {
        return get("border-right-style");
    }

    public void setBorderRightStyle(StyleValue value) {
        set("border-right-style", value);
    }

    public StyleValue getBorderRightWidth() {
        return get("border-right-width");
    }

    public void setBorderRightWidth(StyleValue value) {
        set("border-right-width", value);
    }

    /**
     * border-spacing sits at index 14, between the right and top border entries, because NAMES
     * follows the same alphabetical order the TreeMap uses for its keys.
     */
    public StyleValue getBorderSpacing() {
        return get("border-spacing");
    }

    public void setBorderSpacing(StyleValue value) {
        set("border-spacing", value);
    }

    public StyleValue getBorderTopColor() {
        return get("border-top-color");
    }

    public void setBorderTopColor(StyleValue value) {
        set("border-top-color", value);
    }

    public StyleValue getBorderTopStyle() {
        return get("border-top-style");
    }

    public void setBorderTopStyle(StyleValue value) {
        set("border-top-style", value);
    }

    public StyleValue getBorderTopWidth() {
        return get("border-top-width");
    }

    public void setBorderTopWidth(StyleValue value) {
        set("border-top-width", value);
    }

    public StyleValue getBottom() {
        return get("bottom");
    }

    public void setBottom(StyleValue value) {
        set("bottom", value);
    }

    public StyleValue getClear() {
        return get("clear");
    }

    public void setClear(StyleValue value) {
        set("clear", value);
    }

    /**
     * Index 20 in NAMES, so getStyleValue(20) and getColor read the same entry.
     */
    public StyleValue getColor() {
        return get("color");
    }

    public void setColor(StyleValue value) {
        set("color", value);
    }

    public StyleValue getContent() {
        return get("content");
    }

    public void setContent(StyleValue value) {
        set("content", value);
    }

    /**
     * Index 22 in NAMES, so getStyleValue(22) returns the same value as this getter.
     */
    public StyleValue getDisplay() {
        return get("display");
    }

    public void setDisplay(StyleValue value) {
        set("display", value);
    }

    public StyleValue getFloat() {
        return get("float");
    }

    public void setFloat(StyleValue value) {
        set("float", value);
    }

    /**
     * Index 24 in NAMES; the font entries that follow run through font-weight in alphabetical
     * order.
     */
    public StyleValue getFontFamily() {
        return get("font-family");
    }

    public void setFontFamily(StyleValue value) {
        set("font-family", value);
    }

    public StyleValue getFontSize() {
        return get("font-size");
    }

    public void setFontSize(StyleValue value) {
        set("font-size", value);
    }

    public StyleValue getFontSizeAdjust() {
        return get("font-size-adjust");
    }

    public void setFontSizeAdjust(StyleValue value) {
        set("font-size-adjust", value);
    }

    public StyleValue getFontStretch() {
        return get("font-stretch");
    }

    public void setFontStretch(StyleValue value) {
        set("font-stretch", value);
    }

    public StyleValue getFontStyle() {
        return get("font-style");
    }

    public void setFontStyle(StyleValue value) {
        set("font-style", value);
    }

    public StyleValue getFontVariant() {
        return get("font-variant");
    }

    public void setFontVariant(StyleValue value) {
        set("font-variant", value);
    }

    public StyleValue getFontWeight() {
        return get("font-weight");
    }

    public void setFontWeight(StyleValue value) {
        set("font-weight", value);
    }

    /**
     * Index 31 in NAMES.
     */
    public StyleValue getHeight() {
        return get("height");
    }

    public void setHeight(StyleValue value) {
        set("height", value);
    }

    public StyleValue getLeft() {
        return get("left");
    }

    public void setLeft(StyleValue value) {
        set("left", value);
    }

    public StyleValue getLetterSpacing() {
        return get("letter-spacing");
    }

    public void setLetterSpacing(StyleValue value) {
        set("letter-spacing", value);
    }

    public StyleValue getLineHeight() {
        return get("line-height");
    }

    public void setLineHeight(StyleValue value) {
        set("line-height", value);
    }

    public StyleValue getListStyleImage() {
        return get("list-style-image");
    }

    public void setListStyleImage(StyleValue value) {
        set("list-style-image", value);
    }

    public StyleValue getListStylePosition() {
        return get("list-style-position");
    }

    public void setListStylePosition(StyleValue value) {
        set("list-style-position", value);
    }

    public StyleValue getListStyleType() {
        return get("list-style-type");
    }

    public void setListStyleType(StyleValue value) {
        set("list-style-type", value);
    }

    /**
     * Index 38. The four margin sides are separate keys, so setting one leaves the others as they
     * were.
     */
    public StyleValue getMarginBottom() {
        return get("margin-bottom");
    }

    public void setMarginBottom(StyleValue value) {
        set("margin-bottom", value);
    }

    public StyleValue getMarginLeft() {
        return get("margin-left");
    }

    public void setMarginLeft(StyleValue value) {
        set("margin-left", value);
    }

    public StyleValue getMarginRight() {
        return get("margin-right");
    }

    public void setMarginRight(StyleValue value) {
        set("margin-right", value);
    }

    public StyleValue getMarginTop() {
        return get("margin-top");
    }

    public void setMarginTop(StyleValue value) {
        set("margin-top", value);
    }

    /**
     * The getters named with Mariner read the "mcs-" prefixed keys. This one is at index 42, just
     * after margin-top, because "mc" sorts after "ma".
     */
    public StyleValue getMarinerAuralDTMFAllocation() {
        return get("mcs-aural-dtmf-allocation");
    }

    public void setMarinerAuralDTMFAllocation(StyleValue value) {
        set("mcs-aural-dtmf-allocation", value);
    }

    public StyleValue getMarinerAuralMenuScope() {
        return get("mcs-aural-menu-scope");
    }

    public void setMarinerAuralMenuScope(StyleValue value) {
        set("mcs-aural-menu-scope", value);
    }

    public StyleValue getMarinerBackgroundDynamicVisual() {
        return get("mcs-background-dynamic-visual");
    }

    public void setMarinerBackgroundDynamicVisual(StyleValue value) {
        set("mcs-background-dynamic-visual", value);
    }

    public StyleValue getMarinerCaretColor() {
        return get("mcs-caret-color");
    }

    public void setMarinerCaretColor(StyleValue value) {
        set("mcs-caret-color", value);
    }

    public StyleValue getMarinerChartAdornments() {
        return get("mcs-chart-adornments");
    }

    public void setMarinerChartAdornments(StyleValue value) {
        set("mcs-chart-adornments", value);
    }

    public StyleValue getMarinerChartForegroundColors() {
        return get("mcs-chart-foreground-colors");
    }

    public void setMarinerChartForegroundColors(StyleValue value) {
        set("mcs-chart-foreground-colors", value);
    }

    public StyleValue getMarinerChartGridColor() {
        return get("mcs-chart-grid-color");
    }

    public void setMarinerChartGridColor(StyleValue value) {
        set("mcs-chart-grid-color", value);
    }

    public StyleValue getMarinerChartHeight() {
        return get("mcs-chart-height");
    }

    public void setMarinerChartHeight(StyleValue value) {
        set("mcs-chart-height", value);
    }

    public StyleValue getMarinerChartLabelValues() {
        return get("mcs-chart-label-values");
    }

    public void setMarinerChartLabelValues(StyleValue value) {
        set("mcs-chart-label-values", value);
    }

    public StyleValue getMarinerChartWidth() {
        return get("mcs-chart-width");
    }

    public void setMarinerChartWidth(StyleValue value) {
        set("mcs-chart-width", value);
    }

    public StyleValue getMarinerChartXAxisAngle() {
        return get("mcs-chart-x-axis-angle");
    }

    public void setMarinerChartXAxisAngle(StyleValue value) {
        set("mcs-chart-x-axis-angle", value);
    }

    public StyleValue getMarinerChartYAxisAngle() {
        return get("mcs-chart-y-axis-angle");
    }

    public void setMarinerChartYAxisAngle(StyleValue value) {
        set("mcs-chart-y-axis-angle", value);
    }

    /**
     * Index 54 in NAMES.
     */
    public StyleValue getMarinerColumns() {
        return get("mcs-columns");
    }

    public void setMarinerColumns(StyleValue value) {
        set("mcs-columns", value);
    }

    public StyleValue getMarinerCornerRadius() {
        return get("mcs-corner-radius");
    }

    public void setMarinerCornerRadius(StyleValue value) {
        set("mcs-corner-radius", value);
    }

    public StyleValue getMarinerFocus() {
        return get("mcs-focus");
    }

    public void setMarinerFocus(StyleValue value) {
        set("mcs-focus", value);
    }

    public StyleValue getMarinerFormActionImage() {
        return get("mcs-form-action-image");
    }

    public void setMarinerFormActionImage(StyleValue value) {
        set("mcs-form-action-image", value);
    }

    public StyleValue getMarinerFormActionStyle() {
        return get("mcs-form-action-style");
    }

    public void setMarinerFormActionStyle(StyleValue value) {
        set("mcs-form-action-style", value);
    }

    public StyleValue getMarinerFragmentListOrientation() {
        return get("mcs-fragment-list-orientation");
    }

    public void setMarinerFragmentListOrientation(StyleValue value) {
        set("mcs-fragment-list-orientation", value);
    }

    public StyleValue getMarinerFragmentListPosition() {
        return get("mcs-fragment-list-position");
    }

    public void setMarinerFragmentListPosition(StyleValue value) {
        set("mcs-fragment-list-position", value);
    }

    public StyleValue getMarinerHttpMethodHint() {
        return get("mcs-http-method-hint");
    }

    public void setMarinerHttpMethodHint(StyleValue value) {
        set("mcs-http-method-hint", value);
    }

    /**
     * Index 62. It comes before mcs-image-frame-interval because a name that is a prefix of
     * another sorts first.
     */
    public StyleValue getMarinerImage() {
        return get("mcs-image");
    }

    public void setMarinerImage(StyleValue value) {
        set("mcs-image", value);
    }

    public StyleValue getMarinerImageFrameInterval() {
        return get("mcs-image-frame-interval");
    }

    public void setMarinerImageFrameInterval(StyleValue value) {
        set("mcs-image-frame-interval", value);
    }

    public StyleValue getMarinerImageInitialFrame() {
        return get("mcs-image-initial-frame");
    }

    public void setMarinerImageInitialFrame(StyleValue value) {
        set("mcs-image-initial-frame", value);
    }

    public StyleValue getMarinerImageRepeatCount() {
        return get("mcs-image-repeat-count");
    }

    public void setMarinerImageRepeatCount(StyleValue value) {
        set("mcs-image-repeat-count", value);
    }

    public StyleValue getMarinerLineGap() {
        return get("mcs-line-gap");
    }

    public void setMarinerLineGap(StyleValue value) {
        set("mcs-line-gap", value);
    }

    public StyleValue getMarinerLinkMedia() {
        return get("mcs-link-media");
    }

    public void setMarinerLinkMedia(StyleValue value) {
        set("mcs-link-media", value);
    }

    public StyleValue getMarinerLinkStyle() {
        return get("mcs-link-style");
    }

    public void setMarinerLinkStyle(StyleValue value) {
        set("mcs-link-style", value);
    }

    public StyleValue getMarinerMenuHorizontalSeparator() {
        return get("mcs-menu-horizontal-separator");
    }

    public void setMarinerMenuHorizontalSeparator(StyleValue value) {
        set("mcs-menu-horizontal-separator", value);
    }

    public StyleValue getMarinerMenuItemShortcutActive() {
        return get("mcs-menu-item-shortcut-active");
    }

    public void setMarinerMenuItemShortcutActive(StyleValue value) {
        set("mcs-menu-item-shortcut-active", value);
    }

    public StyleValue getMarinerMenuLinkStyle() {
        return get("mcs-menu-link-style");
    }

    public void setMarinerMenuLinkStyle(StyleValue value) {
        set("mcs-menu-link-style", value);
    }

    public StyleValue getMarinerMenuOrientation() {
        return get("mcs-menu-orientation");
    }

    public void setMarinerMenuOrientation(StyleValue value) {
        set("mcs-menu-orientation", value);
    }

    public StyleValue getMarinerMenuSeparatorCharacters() {
        return get("mcs-menu-separator-characters");
    }

    public void setMarinerMenuSeparatorCharacters(StyleValue value) {
        set("mcs-menu-separator-characters", value);
    }

    public StyleValue getMarinerMenuSeparatorImage() {
        return get("mcs-menu-separator-image");
    }

    public void setMarinerMenuSeparatorImage(StyleValue value) {
        set("mcs-menu-separator-image", value);
    }

    public StyleValue getMarinerMenuSeparatorPosition() {
        return get("mcs-menu-separator-position");
    }

    public void setMarinerMenuSeparatorPosition(StyleValue value) {
        set("mcs-menu-separator-position", value);
    }

    public StyleValue getMarinerMenuSeparatorRepeat() {
        return get("mcs-menu-separator-repeat");
    }

    public void setMarinerMenuSeparatorRepeat(StyleValue value) {
        set("mcs-menu-separator-repeat", value);
    }

    /**
     * Index 77, the last of the menu separator entries.
     */
    public StyleValue getMarinerMenuSeparatorType() {
        return get("mcs-menu-separator-type");
    }

    public void setMarinerMenuSeparatorType(StyleValue value) {
        set("mcs-menu-separator-type", value);
    }

    public StyleValue getMarinerMMFlashAlign() {
        return get("mcs-mmflash-align");
    }

    public void setMarinerMMFlashAlign(StyleValue value) {
        set("mcs-mmflash-align", value);
    }

    public StyleValue getMarinerMMFlashQuality() {
        return get("mcs-mmflash-quality");
    }

    public void setMarinerMMFlashQuality(StyleValue value) {
        set("mcs-mmflash-quality", value);
    }

    public StyleValue getMarinerMMFlashScale() {
        return get("mcs-mmflash-scale");
    }

    public void setMarinerMMFlashScale(StyleValue value) {
        set("mcs-mmflash-scale", value);
    }

    public StyleValue getMarinerMMFlashScaledAlign() {
        return get("mcs-mmflash-scaled-align");
    }

    public void setMarinerMMFlashScaledAlign(StyleValue value) {
        set("mcs-mmflash-scaled-align", value);
    }

    public StyleValue getMarinerMMFlashWindowsMode() {
        return get("mcs-mmflash-windows-mode");
    }

    public void setMarinerMMFlashWindowsMode(StyleValue value) {
        set("mcs-mmflash-windows-mode", value);
    }

    public StyleValue getMarinerParagraphGap() {
        return get("mcs-paragraph-gap");
    }

    public void setMarinerParagraphGap(StyleValue value) {
        set("mcs-paragraph-gap", value);
    }

    public StyleValue getMarinerRows() {
        return get("mcs-rows");
    }

    public void setMarinerRows(StyleValue value) {
        set("mcs-rows", value);
    }

    public StyleValue getMarinerSelectionListOptionLayout() {
        return get("mcs-selection-list-option-layout");
    }

    public void setMarinerSelectionListOptionLayout(StyleValue value) {
        set("mcs-selection-list-option-layout", value);
    }

    public StyleValue getMarinerSelectionListStyle() {
        return get("mcs-selection-list-style");
    }

    public void setMarinerSelectionListStyle(StyleValue value) {
        set("mcs-selection-list-style", value);
    }

    public StyleValue getMarinerSelectionListTrigger() {
        return get("mcs-selection-list-trigger");
    }

    public void setMarinerSelectionListTrigger(StyleValue value) {
        set("mcs-selection-list-trigger", value);
    }

    /**
     * Index 88, the last of the "mcs-" names; overflow follows it at 89.
     */
    public StyleValue getMarinerSystemFont() {
        return get("mcs-system-font");
    }

    public void setMarinerSystemFont(StyleValue value) {
        set("mcs-system-font", value);
    }

    public StyleValue getOverflow() {
        return get("overflow");
    }

    public void setOverflow(StyleValue value) {
        set("overflow", value);
    }

    /**
     * Index 90; the padding sides, like the margin sides, are independent keys.
     */
    public StyleValue getPaddingBottom() {
        return get("padding-bottom");
    }

    public void setPaddingBottom(StyleValue value) {
        set("padding-bottom", value);
    }

    public StyleValue getPaddingLeft() {
        return get("padding-left");
    }

    public void setPaddingLeft(StyleValue value) {
        set("padding-left", value);
    }

    public StyleValue getPaddingRight() {
        return get("padding-right");
    }

    public void setPaddingRight(StyleValue value) {
        set("padding-right", value);
    }

    public StyleValue getPaddingTop() {
        return get("padding-top");
    }

    public void setPaddingTop(StyleValue value) {
        set("padding-top", value);
    }

    public StyleValue getPosition() {
        return get("position");
    }

    public void setPosition(StyleValue value) {
        set("position", value);
    }

    public StyleValue getRight() {
        return get("right");
    }

    public void setRight(StyleValue value) {
        set("right", value);
    }

    public StyleValue getTextAlign() {
        return get("text-align");
    }

    public void setTextAlign(StyleValue value) {
        set("text-align", value);
    }

    public StyleValue getTextDecoration() {
        return get("text-decoration");
    }

    public void setTextDecoration(StyleValue value) {
        set("text-decoration", value);
    }

    public StyleValue getTextIndent() {
        return get("text-indent");
    }

    public void setTextIndent(StyleValue value) {
        set("text-indent", value);
    }

    public StyleValue getTextTransform() {
        return get("text-transform");
    }

    public void setTextTransform(StyleValue value) {
        set("text-transform", value);
    }

    public StyleValue getTop() {
        return get("top");
    }

    public void setTop(StyleValue value) {
        set("top", value);
    }

    public StyleValue getVerticalAlign() {
        return get("vertical-align");
    }

    public void setVerticalAlign(StyleValue value) {
        set("vertical-align", value);
    }

    public StyleValue getVisibility() {
        return get("visibility");
    }

    public void setVisibility(StyleValue value) {
        set("visibility", value);
    }

    public StyleValue getWhiteSpace() {
        return get("white-space");
    }

    public void setWhiteSpace(StyleValue value) {
        set("white-space", value);
    }

    /**
     * Index 104 in NAMES.
     */
    public StyleValue getWidth() {
        return get("width");
    }

    public void setWidth(StyleValue value) {
        set("width", value);
    }

    /**
     * Index 105, the last entry in NAMES and so the highest index getStyleValue accepts.
     */
    public StyleValue getWordSpacing() {
        return get("word-spacing");
    }

    public void setWordSpacing(StyleValue value) {
        set("word-spacing", value);
    }
}
