/*
 * Declares a set of CSS-style properties in which every value is a StyleValue, such as the
 * keyword, length, list, number, pair and percentage types in this package. Callers can reach a
 * property either through getStyleValue with its enumeration value or through the named get and
 * set pairs that fill the rest of the interface. Since every accessor uses the StyleValue base
 * type, a caller learns the concrete kind at runtime by calling getValueType or passing a
 * StyleValueVisitor to visit. For example, a StyleKeyword answers VALUE_KEYWORD and dispatches to
 * the visitor overload for keywords.
 */
package com.ixlaria.mcs.themes;

import java.util.Iterator;

/**
 * Represents a set of CSS properties.
 */
public interface StyleProperties {

    /**
      * Get the value of a specific property.
      *
      * @param property The enumeration value of the property.
      * @return The property or null if it doesn't exist.
      */
    public StyleValue getStyleValue(int property);
    
    /**
     * Returns an iterator over the values in this object. Any unset values are
     * not iterated over.
     *
     * @return the iterator
     */
    public Iterator valueIterator();

    /**
     * Returns an iterator over the names of the values in this object. Any
     * unset values are not iterated over.
     *
     * @return the iterator
     */
    public Iterator nameIterator();
    
    /**
     * Create a clone of these style properties and their values.
     *
     * @return cloned StyleProperties
     */
    public Object clone();

	/**
	 * Merge the specified StyleProperties into this one.
	 *
	 * @param styleProperties The style properties to merge in.
	 */
	public void merge(StyleProperties styleProperties);

	/**
	 * The named accessors come in pairs, one getter and one setter per property, and the
	 * signatures say nothing about which StyleValue subclasses suit a property. A getter may
	 * return any subclass, so callers should check getValueType before casting.
	 */
	public StyleValue getBackgroundAttachment();

	/**
	 * The setters declare no checked exceptions, and the interface does not say how null or an
	 * ill-suited value kind is handled. Implementations decide that.
	 */
	public void setBackgroundAttachment(StyleValue value);

	public StyleValue getBackgroundColor();

	public void setBackgroundColor(StyleValue value);

	public StyleValue getBackgroundImage();

	public void setBackgroundImage(StyleValue value);

	public StyleValue getBackgroundPosition();

	public void setBackgroundPosition(StyleValue value);

	public StyleValue getBackgroundRepeat();

	public void setBackgroundRepeat(StyleValue value);

	/**
	 * Borders have no shorthand accessor here. Each side has its own color, style and width pair,
	 * which gives twelve border properties before spacing. Setting all four sides therefore takes
	 * four separate calls per aspect.
	 */
	public StyleValue getBorderBottomColor();

	public void setBorderBottomColor(StyleValue value);

	public StyleValue getBorderBottomStyle();

	public void setBorderBottomStyle(StyleValue value);

	public StyleValue getBorderBottomWidth();

	public void setBorderBottomWidth(StyleValue value);

	public StyleValue getBorderLeftColor();

	public void setBorderLeftColor(StyleValue value);

	public StyleValue getBorderLeftStyle();

	public void setBorderLeftStyle(StyleValue value);

	public StyleValue getBorderLeftWidth();

	public void setBorderLeftWidth(StyleValue value);

	public StyleValue getBorderRightColor();

	public void setBorderRightColor(StyleValue value);

	public StyleValue getBorderRightStyle();

	public void setBorderRightStyle(StyleValue value);

	public StyleValue getBorderRightWidth();

	public void setBorderRightWidth(StyleValue value);

	/**
	 * Border spacing has a single StyleValue slot. A two-part value would need a composite such as
	 * StylePair, whose two halves may each be null and are compared with ObjectHelper.equals.
	 */
	public StyleValue getBorderSpacing();

	public void setBorderSpacing(StyleValue value);

	public StyleValue getBorderTopColor();

	public void setBorderTopColor(StyleValue value);

	public StyleValue getBorderTopStyle();

	public void setBorderTopStyle(StyleValue value);

	public StyleValue getBorderTopWidth();

	public void setBorderTopWidth(StyleValue value);

	public StyleValue getBottom();

	public void setBottom(StyleValue value);

	public StyleValue getClear();

	public void setClear(StyleValue value);

	public StyleValue getColor();

	public void setColor(StyleValue value);

	public StyleValue getContent();

	public void setContent(StyleValue value);

	public StyleValue getDisplay();

	public void setDisplay(StyleValue value);

	public StyleValue getFloat();

	public void setFloat(StyleValue value);

	/**
	 * A list of family names fits StyleList. Its setList rejects a null list. Its clone and its
	 * string form cast every element to StyleValue, so a list with any other element type fails
	 * there with a ClassCastException.
	 */
	public StyleValue getFontFamily();

	public void setFontFamily(StyleValue value);

	/**
	 * A StyleLength holds a double plus a unit code from 0 to 7, and setUnit rejects anything
	 * else. Its pixels method works only for unit 6. For example, 12.5 with unit 6 rounds through
	 * Math.round to 13, while any other unit throws IllegalStateException.
	 */
	public StyleValue getFontSize();

	public void setFontSize(StyleValue value);

	public StyleValue getFontSizeAdjust();

	public void setFontSizeAdjust(StyleValue value);

	public StyleValue getFontStretch();

	public void setFontStretch(StyleValue value);

	public StyleValue getFontStyle();

	public void setFontStyle(StyleValue value);

	public StyleValue getFontVariant();

	public void setFontVariant(StyleValue value);

	public StyleValue getFontWeight();

	public void setFontWeight(StyleValue value);

	public StyleValue getHeight();

	public void setHeight(StyleValue value);

	public StyleValue getLeft();

	public void setLeft(StyleValue value);

	public StyleValue getLetterSpacing();

	public void setLetterSpacing(StyleValue value);

	public StyleValue getLineHeight();

	public void setLineHeight(StyleValue value);

	public StyleValue getListStyleImage();

	public void setListStyleImage(StyleValue value);

	public StyleValue getListStylePosition();

	public void setListStylePosition(StyleValue value);

	public StyleValue getListStyleType();

	public void setListStyleType(StyleValue value);

	/**
	 * Margins, like borders and padding, are stored per side with no combined setter. Copying a
	 * margin between sides means calling the getter and setter once for each side.
	 */
	public StyleValue getMarginBottom();

	public void setMarginBottom(StyleValue value);

	public StyleValue getMarginLeft();

	public void setMarginLeft(StyleValue value);

	public StyleValue getMarginRight();

	public void setMarginRight(StyleValue value);

	public StyleValue getMarginTop();

	public void setMarginTop(StyleValue value);

	/**
	 * The properties from here to getMarinerSystemFont carry the Mariner prefix. They are read and
	 * written in exactly the same way as the standard properties around them, through a getter and
	 * a setter over StyleValue.
	 */
	public StyleValue getMarinerAuralDTMFAllocation();

	public void setMarinerAuralDTMFAllocation(StyleValue value);

	public StyleValue getMarinerAuralMenuScope();

	public void setMarinerAuralMenuScope(StyleValue value);

	public StyleValue getMarinerBackgroundDynamicVisual();

	public void setMarinerBackgroundDynamicVisual(StyleValue value);

	public StyleValue getMarinerCaretColor();

	public void setMarinerCaretColor(StyleValue value);

	public StyleValue getMarinerChartAdornments();

	public void setMarinerChartAdornments(StyleValue value);

	public StyleValue getMarinerChartForegroundColors();

	public void setMarinerChartForegroundColors(StyleValue value);

	public StyleValue getMarinerChartGridColor();

	public void setMarinerChartGridColor(StyleValue value);

	/**
	 * A chart dimension may be given as a StyleLength or a StylePercentage. Either one keeps its
	 * raw double, and StylePercentage stores a percentage without range checks, so a value of 150
	 * or a negative value is kept unchanged.
	 */
	public StyleValue getMarinerChartHeight();

	public void setMarinerChartHeight(StyleValue value);

	public StyleValue getMarinerChartLabelValues();

	public void setMarinerChartLabelValues(StyleValue value);

	public StyleValue getMarinerChartWidth();

	public void setMarinerChartWidth(StyleValue value);

	public StyleValue getMarinerChartXAxisAngle();

	public void setMarinerChartXAxisAngle(StyleValue value);

	public StyleValue getMarinerChartYAxisAngle();

	public void setMarinerChartYAxisAngle(StyleValue value);

	public StyleValue getMarinerColumns();

	public void setMarinerColumns(StyleValue value);

	public StyleValue getMarinerCornerRadius();

	public void setMarinerCornerRadius(StyleValue value);

	public StyleValue getMarinerFocus();

	public void setMarinerFocus(StyleValue value);

	public StyleValue getMarinerFormActionImage();

	public void setMarinerFormActionImage(StyleValue value);

	public StyleValue getMarinerFormActionStyle();

	public void setMarinerFormActionStyle(StyleValue value);

	public StyleValue getMarinerFragmentListOrientation();

	public void setMarinerFragmentListOrientation(StyleValue value);

	public StyleValue getMarinerFragmentListPosition();

	public void setMarinerFragmentListPosition(StyleValue value);

	public StyleValue getMarinerHttpMethodHint();

	public void setMarinerHttpMethodHint(StyleValue value);

	public StyleValue getMarinerImage();

	public void setMarinerImage(StyleValue value);

	/**
	 * Counts and intervals fit StyleNumber. Its equals compares the doubles with ==, so a NaN
	 * number never equals itself, even though hashCode stays consistent through
	 * Double.doubleToLongBits.
	 */
	public StyleValue getMarinerImageFrameInterval();

	public void setMarinerImageFrameInterval(StyleValue value);

	public StyleValue getMarinerImageInitialFrame();

	public void setMarinerImageInitialFrame(StyleValue value);

	public StyleValue getMarinerImageRepeatCount();

	public void setMarinerImageRepeatCount(StyleValue value);

	public StyleValue getMarinerLineGap();

	public void setMarinerLineGap(StyleValue value);

	public StyleValue getMarinerLinkMedia();

	public void setMarinerLinkMedia(StyleValue value);

	public StyleValue getMarinerLinkStyle();

	public void setMarinerLinkStyle(StyleValue value);

	public StyleValue getMarinerMenuHorizontalSeparator();

	public void setMarinerMenuHorizontalSeparator(StyleValue value);

	public StyleValue getMarinerMenuItemShortcutActive();

	public void setMarinerMenuItemShortcutActive(StyleValue value);

	public StyleValue getMarinerMenuLinkStyle();

	public void setMarinerMenuLinkStyle(StyleValue value);

	public StyleValue getMarinerMenuOrientation();

	public void setMarinerMenuOrientation(StyleValue value);

	public StyleValue getMarinerMenuSeparatorCharacters();

	public void setMarinerMenuSeparatorCharacters(StyleValue value);

	public StyleValue getMarinerMenuSeparatorImage();

	public void setMarinerMenuSeparatorImage(StyleValue value);

	public StyleValue getMarinerMenuSeparatorPosition();

	public void setMarinerMenuSeparatorPosition(StyleValue value);

	public StyleValue getMarinerMenuSeparatorRepeat();

	public void setMarinerMenuSeparatorRepeat(StyleValue value);

	public StyleValue getMarinerMenuSeparatorType();

	public void setMarinerMenuSeparatorType(StyleValue value);

	public StyleValue getMarinerMMFlashAlign();

	public void setMarinerMMFlashAlign(StyleValue value);

	public StyleValue getMarinerMMFlashQuality();

	public void setMarinerMMFlashQuality(StyleValue value);

	public StyleValue getMarinerMMFlashScale();

	public void setMarinerMMFlashScale(StyleValue value);

	public StyleValue getMarinerMMFlashScaledAlign();

	public void setMarinerMMFlashScaledAlign(StyleValue value);

	public StyleValue getMarinerMMFlashWindowsMode();

	public void setMarinerMMFlashWindowsMode(StyleValue value);

	public StyleValue getMarinerParagraphGap();

	public void setMarinerParagraphGap(StyleValue value);

	public StyleValue getMarinerRows();

	public void setMarinerRows(StyleValue value);

	public StyleValue getMarinerSelectionListOptionLayout();

	public void setMarinerSelectionListOptionLayout(StyleValue value);

	public StyleValue getMarinerSelectionListStyle();

	public void setMarinerSelectionListStyle(StyleValue value);

	public StyleValue getMarinerSelectionListTrigger();

	public void setMarinerSelectionListTrigger(StyleValue value);

	public StyleValue getMarinerSystemFont();

	public void setMarinerSystemFont(StyleValue value);

	public StyleValue getOverflow();

	public void setOverflow(StyleValue value);

	/**
	 * Padding follows the same per-side pattern as margins, with separate bottom, left, right and
	 * top accessors and no combined form.
	 */
	public StyleValue getPaddingBottom();

	public void setPaddingBottom(StyleValue value);

	public StyleValue getPaddingLeft();

	public void setPaddingLeft(StyleValue value);

	public StyleValue getPaddingRight();

	public void setPaddingRight(StyleValue value);

	public StyleValue getPaddingTop();

	public void setPaddingTop(StyleValue value);

	public StyleValue getPosition();

	public void setPosition(StyleValue value);

	public StyleValue getRight();

	public void setRight(StyleValue value);

	public StyleValue getTextAlign();

	public void setTextAlign(StyleValue value);

	/**
	 * A decoration built from several keywords could be carried as a StyleList of StyleKeyword
	 * values. StyleKeyword.setEnumerationValue rejects negative numbers, though zero is accepted.
	 */
	public StyleValue getTextDecoration();

	public void setTextDecoration(StyleValue value);

	public StyleValue getTextIndent();

	public void setTextIndent(StyleValue value);

	public StyleValue getTextTransform();

	public void setTextTransform(StyleValue value);

	public StyleValue getTop();

	public void setTop(StyleValue value);

	public StyleValue getVerticalAlign();

	public void setVerticalAlign(StyleValue value);

	public StyleValue getVisibility();

	public void setVisibility(StyleValue value);

	public StyleValue getWhiteSpace();

	public void setWhiteSpace(StyleValue value);

	public StyleValue getWidth();

	public void setWidth(StyleValue value);

	public StyleValue getWordSpacing();

	/**
	 * The final setter, like the others, receives a StyleValue object rather than a copy of it. On
	 * the value classes shown, every setter first calls ensureModifiable, so whether a caller can
	 * still change that value afterwards depends on that check.
	 */
	public void setWordSpacing(StyleValue value);

}
