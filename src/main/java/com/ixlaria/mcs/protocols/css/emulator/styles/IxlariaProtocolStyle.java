/*
 * Turns one element's style properties into the text values a protocol emulator renders, with one
 * getter per property. Each getter reads a StyleValue from the StyleProperties and installs that
 * property's keyword mapper on the renderer context taken from the protocol. It then renders the
 * value, and a null render gives a null result. Image and dynamic-visual getters also put an
 * identity factory and an asset selection policy from the page context on the context, and set
 * both back to null after rendering. Table-oriented getters reduce pixel lengths to whole-number
 * averages, cache them and fall back to PaneAttributes when the styles give nothing usable. Every
 * add method throws UnsupportedOperationException, and the public keyword mapper getters let a
 * subclass change the mapper a getter uses.
 */
package com.ixlaria.mcs.protocols.css.emulator.styles;

import com.ixlaria.mcs.components.DynamicVisualComponentIdentityFactory;
import com.ixlaria.mcs.components.ImageComponentIdentityFactory;
import com.ixlaria.mcs.css.mappers.css2.AngleUnitKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.BackgroundAttachmentKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.BackgroundColorKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.BackgroundImageKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.BackgroundRepeatKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.BorderStyleUnitsKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.BorderWidthUnitsKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.ClearKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.ColorNameKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.DisplayKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.FloatKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.FontFamilyKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.FontSizeAdjustKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.FontSizeKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.FontStretchKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.FontStyleKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.FontVariantKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.FontWeightKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.HeightKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.LengthUnitKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.LetterSpacingKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.LineHeightKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.ListStyleImageKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.ListStylePositionKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.ListStyleTypeKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerAuralDTMFAllocationKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerAuralMenuScopeKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerBackgroundDynamicVisualKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerChartAdornmentsKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerChartLabelValuesKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerFocusKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerFormActionImageKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerFormActionStyleKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerFragmentListOrientationKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerFragmentListPositionKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerHttpMethodHintKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerImageKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerImageRepeatCountKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerLinkMediaKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerLinkStyleKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMMFlashAlignKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMMFlashQualityKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMMFlashScaleKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMMFlashWindowsModeKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMMFlashXScaledAlignKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMMFlashYScaledAlignKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMenuHorizontalSeparatorKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMenuLinkStyleKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMenuOrientationKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMenuSeparatorImageKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMenuSeparatorPositionKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerMenuSeparatorTypeKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerSelectionListOptionLayoutKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerSelectionListStyleKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.MarinerSelectionListTriggerKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.OverflowKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.PositionEdgeKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.PositionKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.TextAlignKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.TextDecorationKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.TextTransformKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.VerticalAlignKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.VisibilityKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.WhiteSpaceKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.WidthKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.WordSpacingKeywordMapper;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.dom.Element;
import com.ixlaria.mcs.protocols.PaneAttributes;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.css.emulator.EmulatorRendererContext;
import com.ixlaria.mcs.protocols.css.renderer.RuntimeRendererContext;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.utilities.ReusableStringBuffer;
import com.ixlaria.mcs.utilities.Ixlaria;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Iterator;

/**
 * IxlariaProtocol specific implementation of Style.
 *
 */
public abstract class IxlariaProtocolStyle implements Style{
    /**
     * Used for logging errors within this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.protocols.styles.IxlariaProtocolStyle");

    /**
     * The protocol style properties.
     */
    protected StyleProperties styles;

    /**
     * The renderer context to use for display of the style properties.
     */
    protected EmulatorRendererContext context;

    /**
     * The IxlariaProtocol that holds the context for the style.
     */
    protected IxlariaProtocol protocol;

    /**
     * Pane attributes used as fallback values when the style properties
     * do not provide a value.
     */
    protected PaneAttributes paneAttributes;


    /**
     * Creates an instance of IxlariaProtocolStyle with the given properties
     * and IxlariaProtocol context.
     *
     * @param styles   the protocol style properties.
     * @param protocol IxlariaProtocol that provides the context for the style.
     */
    public IxlariaProtocolStyle(StyleProperties styles,
                                 IxlariaProtocol protocol) {
        // The StyleProperties object is kept as passed, not copied, so later changes to it are
        // seen by every getter except the cached table values.
        this.styles = styles;
        this.protocol = protocol;
        // The renderer context is fetched once here, and every getter of this instance then works
        // on that one object. The getters change its keyword mapper, identity factory and
        // selection policy, so the order of calls matters. A null protocol fails at this line with
        // a NullPointerException.
        this.context = protocol.getEmulatorRendererContext();
    }

    /**
     * Returns the same StyleProperties held by this instance, so a caller that edits it changes
     * what the uncached getters return afterwards.
     */
    public StyleProperties getStyleProperties() {
        return styles;
    }

    /**
     * Pane attributes are the fallback for getBackgroundColor, getBackgroundImage, getBorderWidth,
     * getCellPadding and getDeprecatedCellSpacing. The cached getters keep a result they have
     * already computed, so a later call here has no effect on them until their cache is still
     * null.
     */
    public void setPaneAttributes(PaneAttributes attributes){
        this.paneAttributes = attributes;
    }

    //Javadoc inherited.
    public String getBackgroundAttachment() {
        // The standard getter shape starts here: read the raw value, put the property's mapper on
        // the shared context, render, then turn the buffer into a String.
        StyleValue value = styles.getBackgroundAttachment();
        ((RendererContext) context).setKeywordMapper(getBackgroundAttachmentKeywordMapper());
        // The mapper set just above decides how keyword values are written out. It stays on the
        // context after this call returns, and getters that set no mapper of their own render with
        // it.
        ReusableStringBuffer buffer = context.getRenderValue(value);
        // A null buffer means nothing was rendered, and the getter then returns null rather than
        // an empty string. Most of the simple getters below end the same way.
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBackgroundColor() {
        // Unlike most getters, background colour has a second source when the styles render
        // nothing.
        StyleValue value = styles.getBackgroundColor();
        ((RendererContext) context).setKeywordMapper(getBackgroundColorKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        // The pane fallback applies only when rendering gave no buffer. A rendered value, even one
        // the pane would override, is returned as it is.
        if (buffer == null) {
            if (paneAttributes != null) {
                // For example, with no background colour in the styles and pane attributes holding
                // a colour, that pane colour is returned unchanged and no mapper is involved.
                return paneAttributes.getBackgroundColour();
            }
            return null;
        } else {
            return buffer.toString();
        }
    }

    /**
     * Precedence is dynamic visual first, then background image, then the pane's background image.
     * The pane is used only when both style values are absent, not when they render to nothing.
     */
    public String getBackgroundImage() {
        StyleValue image = styles.getBackgroundImage();
        StyleValue dynvis = styles.getMarinerBackgroundDynamicVisual();
        // With both style values null and pane attributes present, the pane value is returned
        // without touching the renderer context at all.
        if ((dynvis == null) && (image == null) && (paneAttributes != null)) {
            return paneAttributes.getBackgroundImage();
        }
        ReusableStringBuffer valueBuffer;
        // A dynamic visual wins even when a background image is also set, so the image value is
        // ignored in that case.
        if (dynvis != null) {
            ((RendererContext) context).setKeywordMapper(getMarinerBackgroundDynamicVisualKeywordMapper());
            ((RuntimeRendererContext)context).setIdentityFactory(
                DynamicVisualComponentIdentityFactory.getSingleton());
            // The casts above require the context to also be a RuntimeRendererContext; any
            // other context type throws ClassCastException. The protocol must have a page context,
            // and the selection policy is fetched from it on every call rather than held by this
            // object.
            Ixlaria ixlaria = protocol.getMarinerPageContext().getIxlariaBean();
            ((RuntimeRendererContext)context).setObjectSelectionPolicy(
                ixlaria.getDynamicVisualAssetSelectionPolicy(false));
            // Rendering happens while the dynamic-visual identity factory and policy are installed
            // on the context. The two resets that follow set them back to null so later getters
            // that render plain values do not pick them up.
            valueBuffer = context.getRenderValue(dynvis);
            ((RuntimeRendererContext)context).setIdentityFactory(null);
            ((RuntimeRendererContext)context).setObjectSelectionPolicy(
                null);
            // The dynamic-visual branch returns here. A null render gives null and does not fall
            // through to the image or pane values.
            return (valueBuffer == null) ? null : valueBuffer.toString();
        } else if (image != null) {
            ((RendererContext) context).setKeywordMapper(getBackgroundImageKeywordMapper());
            ((RuntimeRendererContext)context).setIdentityFactory(
                ImageComponentIdentityFactory.getSingleton());
            // The image branch uses the same steps as the dynamic-visual branch but with the image
            // identity factory and the image asset selection policy. It also needs a page context
            // from the protocol.
            Ixlaria ixlaria = protocol.getMarinerPageContext().getIxlariaBean();
            ((RuntimeRendererContext)context).setObjectSelectionPolicy(
                ixlaria.getImageAssetSelectionPolicy(false));
            // The rendered result is read before the identity factory and policy are cleared. The
            // buffer stays valid after the resets because it is converted to a String only
            // afterwards.
            valueBuffer = context.getRenderValue(image);
            ((RuntimeRendererContext)context).setIdentityFactory(null);
            ((RuntimeRendererContext)context).setObjectSelectionPolicy(
                    null);
            return (valueBuffer == null) ? null : valueBuffer.toString();
        }
        // Reached only when both style values are null and there are no pane attributes.
        return null;
    }

    //Javadoc inherited.
    public String getBackgroundPosition() {
        // Background position is rendered through the length unit mapper, the same one used for
        // spacing, corner radius, line gap and paragraph gap.
        StyleValue value = styles.getBackgroundPosition();
        ((RendererContext) context).setKeywordMapper(getLengthUnitKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBackgroundRepeat() {
        StyleValue value = styles.getBackgroundRepeat();
        ((RendererContext) context).setKeywordMapper(getBackgroundRepeatKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderBottomColor() {
        // The four border colour getters, getColor, the caret colour and the chart colour getters
        // all share the colour name mapper, so overriding getColorNameKeywordMapper changes all of
        // them together.
        StyleValue value = styles.getBorderBottomColor();
        ((RendererContext) context).setKeywordMapper(getColorNameKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderBottomStyle() {
        // Each border side's style goes through the border style units mapper, and each side's
        // width, below, through the border width units mapper.
        StyleValue value = styles.getBorderBottomStyle();
        ((RendererContext) context).setKeywordMapper(getBorderStyleUnitsKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderBottomWidth() {
        StyleValue value = styles.getBorderBottomWidth();
        ((RendererContext) context).setKeywordMapper(getBorderWidthUnitsKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderHorizontalSpacing() {
        // Starts as null so that every path that does not render ends in a null result.
        ReusableStringBuffer buffer = null;
        // Border spacing is stored as one value holding both directions, and this getter takes
        // only the horizontal, first half.
        StyleValue pair = styles.getBorderSpacing();
        // A border spacing that is not a StylePair gives null here, while getCellSpacing throws a
        // RuntimeException for the same input.
        if (pair != null && pair instanceof StylePair) {
            StyleValue value = ((StylePair) pair).getFirst();
            // A pair whose first entry is null gives null without installing a mapper on the
            // context.
            if (value != null) {
                ((RendererContext) context).setKeywordMapper(getLengthUnitKeywordMapper());
                buffer = context.getRenderValue(value);
            }

        }
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderLeftColor() {
        StyleValue value = styles.getBorderLeftColor();
        ((RendererContext) context).setKeywordMapper(getColorNameKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderLeftStyle() {
        StyleValue value = styles.getBorderLeftStyle();
        ((RendererContext) context).setKeywordMapper(getBorderStyleUnitsKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderLeftWidth() {
        StyleValue value = styles.getBorderLeftWidth();
        ((RendererContext) context).setKeywordMapper(getBorderWidthUnitsKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderRightColor() {
        StyleValue value = styles.getBorderRightColor();
        ((RendererContext) context).setKeywordMapper(getColorNameKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderRightStyle() {
        StyleValue value = styles.getBorderRightStyle();
        ((RendererContext) context).setKeywordMapper(getBorderStyleUnitsKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderRightWidth() {
        StyleValue value = styles.getBorderRightWidth();
        ((RendererContext) context).setKeywordMapper(getBorderWidthUnitsKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderTopColor() {
        StyleValue value = styles.getBorderTopColor();
        ((RendererContext) context).setKeywordMapper(getColorNameKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderTopStyle() {
        StyleValue value = styles.getBorderTopStyle();
        ((RendererContext) context).setKeywordMapper(getBorderStyleUnitsKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBorderTopWidth() {
        StyleValue value = styles.getBorderTopWidth();
        ((RendererContext) context).setKeywordMapper(getBorderWidthUnitsKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    // Returns the value in whole pixels if it renders with a "px" suffix,
    // otherwise -1.
    private int getPixelValue(StyleValue units) {

        // Minus one stands for "no pixel value" throughout the table getters, which test for
        // values greater than minus one. A negative pixel length such as -3px is therefore treated
        // the same as an absent one.
        int pixValue = -1;

        // Only length values are rendered. Keywords, percentages and other types give minus one
        // without touching the context.
        if (units != null && units.getValueType() == StyleValue.VALUE_LENGTH) {
            // No mapper is set before this render, so the value is written with whatever keyword
            // mapper the previous getter left on the shared context.
            ReusableStringBuffer buffer = context.getRenderValue(units);
            if (buffer != null) {
                String len = buffer.toString();
                // Only a "px" suffix is accepted. For example 1.5em or 10pt give minus one even
                // though they are lengths.
                if (len.endsWith("px")) {
                    // Strips the two suffix characters, so "12.7px" becomes "12.7".
                    len = len.substring(0, len.length() - 2);
                    try {
                        // The text is parsed as a double and then truncated toward zero, so
                        // "12.7px" gives 12 and "0px" gives 0, which counts as a valid width.
                        pixValue = Double.valueOf(len).intValue();
                    } catch (NumberFormatException e) {
                        // Text left after the suffix that is not a number, for example an empty
                        // string from a bare "px", gives minus one instead of an exception.
                        pixValue = -1;
                    }
                }
            }
        }
        // The result is a whole pixel count, or minus one when the value is absent, not a length,
        // not in pixels or not numeric.
        return pixValue;
    }

    // Cached after the first lookup.
    private String borderWidth = null;

    /**
     * The result is a bare number string with no unit, for use as a single table border width.
     */
    public String getBorderWidth() {
        // Once a width has been found it is returned on every later call. Nothing in the shown
        // code resets the cache, so later changes to the styles or pane attributes are not seen.
        if (borderWidth != null) return borderWidth;
        StyleValue bd;
        int bdPix;

        // assume uniform width in all sides.
        // Try top first, then left, bottom, then right.
        bd = styles.getBorderTopWidth();
        // The top width is tried first. For example top 2.9px gives "2", and the other sides are
        // not examined.
        bdPix = getPixelValue(bd);

        // Zero counts as a valid width, so a top width of 0px gives "0" and stops the search.
        if (bdPix > -1) {
            borderWidth = Integer.toString(bdPix);
        } 
        // Each later side is checked only while no width has been found, so the first usable side
        // in the order top, left, bottom, right decides the result.
        if (borderWidth == null) {
            bd = styles.getBorderLeftWidth();
            bdPix = getPixelValue(bd);
            if (bdPix > -1)
                borderWidth = Integer.toString(bdPix);
        }
        if (borderWidth == null) {
            // Bottom is consulted third, after top and left have given no pixel value.
            bd = styles.getBorderBottomWidth();
            bdPix = getPixelValue(bd);
            if (bdPix > -1)
                borderWidth = Integer.toString(bdPix);
        }
        if (borderWidth == null) {
            // Right is the last side tried before falling back to the pane attributes.
            bd = styles.getBorderRightWidth();
            bdPix = getPixelValue(bd);
            if (bdPix > -1)
                borderWidth = Integer.toString(bdPix);
        }

        // The pane width is used only when no side had a usable pixel value. A null from the pane
        // leaves the cache empty, so the next call searches again.
        if ((borderWidth == null) && (paneAttributes != null)) {
            borderWidth = paneAttributes.getBorderWidth();
        }
        // Null when no side had a usable pixel value and there are no pane attributes.
        return borderWidth;
    }

    // Cached after the first lookup.
    private String cellPadding = null;
    /**
     * Horizontal padding cache, filled by getCellPadding from the left and right padding.
     */
    private String hPad = null;
    /**
     * Vertical padding cache, filled by getCellPadding from the top and bottom padding.
     */
    private String vPad = null;

    /**
     * Averages the usable pixel paddings of all four sides into one cell padding, and also derives
     * horizontal and vertical halves. For example top 4px, left 6px, bottom 2px and right absent
     * give count 3 and total 12, so cell padding "4", horizontal "3" (6/2) and vertical "3"
     * ((4+2)/2).
     */
    public String getCellPadding() {
        // A cached value short-circuits everything. Because the three caches are filled together,
        // a non-null cellPadding means hPad and vPad were set in the same pass.
        if (cellPadding != null) return cellPadding;
        StyleValue pad;
        int padPix;
        // Counts the sides that gave a usable pixel value and is the divisor of the average, so
        // absent sides do not pull the average down.
        int count = 0;
        int totalPadding = 0;
        int hPadPix = 0, vPadPix = 0;

        // Top and bottom add to the vertical sum, and left and right add to the horizontal sum.
        pad = styles.getPaddingTop();
        padPix = getPixelValue(pad);
        if (padPix > -1) {
            totalPadding += padPix;
            vPadPix += padPix;
            count ++;
        }
        pad = styles.getPaddingLeft();
        padPix = getPixelValue(pad);
        if (padPix > -1) {
            totalPadding += padPix;
            // Left padding feeds the horizontal sum, which is later halved whether or not right
            // padding was present.
            hPadPix += padPix;
            count ++;
        }
        pad = styles.getPaddingBottom();
        padPix = getPixelValue(pad);
        if (padPix > -1) {
            totalPadding += padPix;
            vPadPix += padPix;
            count ++;
        }
        pad = styles.getPaddingRight();
        padPix = getPixelValue(pad);
        if (padPix > -1) {
            totalPadding += padPix;
            hPadPix += padPix;
            count ++;
        }
        // With no usable side, all three values come from the pane, so horizontal and vertical
        // padding equal the overall cell padding.
        if (count == 0)  {
            if (paneAttributes != null) {
                // If the pane attributes are absent or return null, all three caches stay null and
                // the next call computes again.
                cellPadding = paneAttributes.getCellPadding();
                hPad = cellPadding;
                vPad = cellPadding;
            }
        } else {
            // Integer division truncates. For example sides of 3px and 4px give 7/2, which is "3".
            cellPadding = Integer.toString(totalPadding / count);
             // Always halves the horizontal sum. Left 6px with no right padding gives "3", and
             // left 6px with right 2px gives "4".
             hPad = Integer.toString((hPadPix / 2));
             // Same halving for the vertical sum. Top 5px alone gives "2" after truncation.
             vPad = Integer.toString((vPadPix / 2));
        }
        return cellPadding;
    }

    /**
     * Fills the caches through getCellPadding on first use. It can still return null when the
     * styles have no usable padding and there are no pane attributes.
     */
    public String getHorizontalCellPadding(){
        if (hPad == null)
            getCellPadding();
        return hPad;
    }

    /**
     * Same lazy fill as the horizontal getter. Both read caches that only getCellPadding writes.
     */
    public String getVerticalCellPadding(){
        if (vPad == null)
            getCellPadding();
        return vPad;
    }

    // get a single value for deprecated cell-spacing. Use the margins.
    private String cellSpacing = null;

    /**
     * Works like getCellPadding but over the four margins, with no horizontal or vertical split.
     * For example top 10px, bottom 5px and the other sides absent give 15/2, which is "7".
     */
    public String getDeprecatedCellSpacing() {
        // The cache is never cleared here, so the first non-null result stays for the life of the
        // object.
        if (cellSpacing != null) return cellSpacing;
        StyleValue margin;
        int marginPix;
        int count = 0;
        int totalMargin = 0;
        // Margins are checked in the order top, left, bottom, right. Order does not change the
        // average, only which values are rendered first on the shared context.
        margin = styles.getMarginTop();
        marginPix = getPixelValue(margin);
        if (marginPix > -1) {
            totalMargin += marginPix;
            count ++;
        }
        margin = styles.getMarginLeft();
        marginPix = getPixelValue(margin);
        if (marginPix > -1) {
            totalMargin += marginPix;
            count ++;
        }
        margin = styles.getMarginBottom();
        marginPix = getPixelValue(margin);
        if (marginPix > -1) {
            totalMargin += marginPix;
            count ++;
        }
        margin = styles.getMarginRight();
        marginPix = getPixelValue(margin);
        if (marginPix > -1) {
            totalMargin += marginPix;
            count ++;
        }
        // The pane cell spacing is used only when no margin gave a usable pixel value. It can be
        // null, which leaves the cache empty for another try.
        if (count == 0)  {
            if (paneAttributes != null) {
                cellSpacing = paneAttributes.getCellSpacing();
            }
        } else
            cellSpacing = Integer.toString(totalMargin / count);
        // The result is a unitless whole number string, or null when neither the margins nor the
        // pane gave one.
        return cellSpacing;
    }

    /**
     * Averages the two halves of border spacing into one whole-number string and is not cached.
     * For example 3px and 8px give 11/2, which is "5".
     */
    public String getCellSpacing() {
        StyleValue borderSpacing = styles.getBorderSpacing();
        // "0" is the result when border spacing is absent or neither half is a usable pixel
        // length, so this getter does not return null.
        String toReturn = "0";
        if (borderSpacing != null) {
            // A border spacing that is not a StylePair throws a RuntimeException instead of
            // returning a default.
            if (!(borderSpacing instanceof StylePair))
                throw new RuntimeException(
                    "Border spacing should consist of a pair of values.");
            StylePair borderSpacingPair = (StylePair) borderSpacing;
            int count = 0;
            int totalBorderSpacing = 0;
            // The variable is reused for each half of the pair in turn, first the horizontal
            // value.
            borderSpacing = borderSpacingPair.getFirst();
            int borderPix= getPixelValue(borderSpacing);
            if (borderPix > -1) {
                totalBorderSpacing += borderPix;
                count ++;
            }
            // Second half, the vertical value. A null or non-pixel entry is skipped by
            // getPixelValue returning minus one.
            borderSpacing = borderSpacingPair.getSecond();
            borderPix= getPixelValue(borderSpacing);
            if (borderPix > -1) {
                totalBorderSpacing += borderPix;
                count ++;
            }
            // With only one usable half, that value is returned as it is. For example 6px and 2em
            // give "6".
            if (count != 0)
                toReturn = Integer.toString(totalBorderSpacing / count);
        }

        return toReturn;
    }

    //Javadoc inherited.
    public String getBorderVerticalSpacing() {
        // Mirror of getBorderHorizontalSpacing that reads the second half of the pair. A non-pair
        // or a null second entry gives null.
        ReusableStringBuffer buffer = null;
        StyleValue pair = styles.getBorderSpacing();
        if (pair != null && pair instanceof StylePair) {
            // The second entry of the pair is the vertical spacing, as getCellSpacing also
            // assumes.
            StyleValue value = ((StylePair) pair).getSecond();
            if (value != null) {
                ((RendererContext) context).setKeywordMapper(getLengthUnitKeywordMapper());
                buffer = context.getRenderValue(value);
            }
        }
        return buffer == null ? null : buffer.toString();
    }


    //Javadoc inherited.
    public String getClear() {
        StyleValue value = styles.getClear();
        ((RendererContext) context).setKeywordMapper(getClearKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getColor() {
        StyleValue value = styles.getColor();
        ((RendererContext) context).setKeywordMapper(getColorNameKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getDisplay() {
        StyleValue value = styles.getDisplay();
        ((RendererContext) context).setKeywordMapper(getDisplayKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getFloat() {
        StyleValue value = styles.getFloat();
        ((RendererContext) context).setKeywordMapper(getFloatKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getFontFamily() {
        // The cast throws ClassCastException if the font family is stored as anything other than a
        // StyleList.
        StyleList listValue = (StyleList) styles.getFontFamily();
        // A null list or a list with no backing collection gives null, and no mapper is installed.
        if (listValue != null && listValue.getList() != null) { // No default set.
            Iterator i = listValue.getList().iterator();
            // A new buffer is built here because the result joins several rendered entries. The
            // context's own buffers are appended into it.
            ReusableStringBuffer buffer = new ReusableStringBuffer();
            while (i.hasNext()) {
                StyleValue value = (StyleValue) i.next();
                ((RendererContext) context).setKeywordMapper(getFontFamilyKeywordMapper());
                // The first entry is appended bare and later ones are preceded by ", ". For
                // example entries rendering as Arial and serif join to "Arial, serif".
                if (buffer.length() == 0) {
                    buffer.append(context.getRenderValue(value));
                } else {
                    buffer.append(", ").append(context.getRenderValue(value));
                }
            }
            // An empty list leaves the buffer empty, which gives null rather than an empty string.
            return buffer.length() == 0 ? null : buffer.toString();
        }
        return null;
    }

    //Javadoc inherited.
    public String getFontSize() {
        StyleValue value = styles.getFontSize();
        ((RendererContext) context).setKeywordMapper(getFontSizeKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getFontSizeAdjust() {
        StyleValue value = styles.getFontSizeAdjust();
        ((RendererContext) context).setKeywordMapper(getFontSizeAdjustKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getFontStretch() {
        StyleValue value = styles.getFontStretch();
        ((RendererContext) context).setKeywordMapper(getFontStretchKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getFontStyle() {
        StyleValue value = styles.getFontStyle();
        ((RendererContext) context).setKeywordMapper(getFontStyleKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getFontVariant() {
        StyleValue value = styles.getFontVariant();
        ((RendererContext) context).setKeywordMapper(getFontVariantKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getFontWeight() {
        StyleValue value = styles.getFontWeight();
        ((RendererContext) context).setKeywordMapper(getFontWeightKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getHeight() {
        StyleValue value = styles.getHeight();
        ((RendererContext) context).setKeywordMapper(getHeightKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getLetterSpacing() {
        StyleValue value = styles.getLetterSpacing();
        ((RendererContext) context).setKeywordMapper(getLetterSpacingKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getLineHeight() {
        StyleValue value = styles.getLineHeight();
        ((RendererContext) context).setKeywordMapper(getLineHeightKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getListStyleImage() {
        // Only URI and component URI values give a result. Other value types and a null value give
        // null.
        StyleValue value = styles.getListStyleImage();
        if (value != null) {
            // A plain URI is rendered as it is, with whatever mapper the previous getter left on
            // the context.
            if (value.getValueType() == StyleValue.VALUE_URI) {
                ReusableStringBuffer valueBuffer;
                valueBuffer = context.getRenderValue(value);
                return (valueBuffer == null) ? null : valueBuffer.toString();
            } else if (value.getValueType() == StyleValue.VALUE_COMPONENT_URI) {
                try {
                    ((RendererContext) context).setKeywordMapper(null);
                    // The mapper was set to null just above, so the component reference renders as
                    // its literal text before being resolved.
                    ReusableStringBuffer valueBuffer = context.getRenderValue(value);
                    if (valueBuffer != null) {
                        // The rendered component name is turned into a URL through the page
                        // context, asking for the "image" kind. The URL is returned without
                        // further rendering.
                        String url = protocol.getMarinerPageContext()
                                .retrieveBackgroundImageURLAsString(
                                        valueBuffer.toString(),
                                        "image");
                        return url;
                    }
                } catch (RepositoryException re) {
                    // A repository failure is logged and the method falls through to return null
                    // instead of propagating the exception.
                    logger.error(re.getLocalizedMessage(), re);
                }
            }
        }
        // Reached for null values, other value types, a null render of a component URI, or a
        // logged repository failure.
        return null;
    }

    //Javadoc inherited.
    public String getListStylePosition() {
        StyleValue value = styles.getListStylePosition();
        ((RendererContext) context).setKeywordMapper(getListStylePositionKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getListStyleType() {
        StyleValue value = styles.getListStyleType();
        ((RendererContext) context).setKeywordMapper(getListStyleTypeKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarginBottom() {
        // The margin getters set no mapper, so they render with whichever keyword mapper the
        // previous getter left on the shared context.
        StyleValue value = styles.getMarginBottom();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarginLeft() {
        StyleValue value = styles.getMarginLeft();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarginRight() {
        StyleValue value = styles.getMarginRight();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarginTop() {
        StyleValue value = styles.getMarginTop();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getPaddingBottom() {
        // The padding getters, like the margin getters, render without installing a mapper of
        // their own.
        StyleValue value = styles.getPaddingBottom();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getPaddingLeft() {
        StyleValue value = styles.getPaddingLeft();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getPaddingRight() {
        StyleValue value = styles.getPaddingRight();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getPaddingTop() {
        StyleValue value = styles.getPaddingTop();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }


    //Javadoc inherited.
    public String getPosition() {
        // Position uses its own mapper, while the four edge offsets below all use the position
        // edge mapper.
        StyleValue value = styles.getPosition();
        ((RendererContext) context).setKeywordMapper(getPositionKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getTop() {
        // Top, right, bottom and left share one mapper getter, so a subclass changes all four
        // edges through it.
        StyleValue value = styles.getTop();
        ((RendererContext) context).setKeywordMapper(getPositionEdgeKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getRight() {
        StyleValue value = styles.getRight();
        ((RendererContext) context).setKeywordMapper(getPositionEdgeKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getBottom() {
        StyleValue value = styles.getBottom();
        ((RendererContext) context).setKeywordMapper(getPositionEdgeKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getLeft() {
        StyleValue value = styles.getLeft();
        ((RendererContext) context).setKeywordMapper(getPositionEdgeKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getTextAlign() {
        StyleValue value = styles.getTextAlign();
        ((RendererContext) context).setKeywordMapper(getTextAlignKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getTextDecoration() {
        StyleValue value = styles.getTextDecoration();
        ((RendererContext) context).setKeywordMapper(getTextDecorationKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getTextIndent() {
        // Text indent sets no mapper and renders with whatever mapper is left on the context.
        StyleValue value = styles.getTextIndent();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getTextTransform() {
        StyleValue value = styles.getTextTransform();
        ((RendererContext) context).setKeywordMapper(getTextTransformKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getVerticalAlign() {
        StyleValue value = styles.getVerticalAlign();
        ((RendererContext) context).setKeywordMapper(getVerticalAlignKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getVisibility() {
        StyleValue value = styles.getVisibility();
        ((RendererContext) context).setKeywordMapper(getVisibilityKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getWhiteSpace() {
        StyleValue value = styles.getWhiteSpace();
        ((RendererContext) context).setKeywordMapper(getWhiteSpaceKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getWidth() {
        StyleValue value = styles.getWidth();
        ((RendererContext) context).setKeywordMapper(getWidthKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getWordSpacing() {
        StyleValue value = styles.getWordSpacing();
        ((RendererContext) context).setKeywordMapper(getWordSpacingKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
    
    //Javadoc inherited.
    public String getMarinerAuralDTMFAllocation(){
        StyleValue value = styles.getMarinerAuralDTMFAllocation();
        ((RendererContext) context).setKeywordMapper(getMarinerAuralDTMFAllocationKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerAuralMenuScope(){
        StyleValue value = styles.getMarinerAuralMenuScope();
        ((RendererContext) context).setKeywordMapper(getMarinerAuralMenuScopeKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerBackgroundDynamicVisual(){
        // Renders the dynamic visual in the same way as the first branch of getBackgroundImage,
        // but has no image or pane fallback. A null value gives null without touching the context.
        StyleValue dynvis = styles.getMarinerBackgroundDynamicVisual();
        if (dynvis != null) {
            ((RendererContext) context).setKeywordMapper(getMarinerBackgroundDynamicVisualKeywordMapper());
           ((RuntimeRendererContext)context).setIdentityFactory(
                DynamicVisualComponentIdentityFactory.getSingleton());
            // The page context is required here. It is reached only when a dynamic visual is set.
            Ixlaria ixlaria = protocol.getMarinerPageContext().getIxlariaBean();
            ((RuntimeRendererContext)context).setObjectSelectionPolicy(
                ixlaria.getDynamicVisualAssetSelectionPolicy(false));
            // Read before the identity factory and policy are reset, and converted to a String
            // after the resets.
            ReusableStringBuffer valueBuffer = context.getRenderValue(dynvis);
            ((RuntimeRendererContext)context).setIdentityFactory(null);
            ((RuntimeRendererContext)context).setObjectSelectionPolicy(
                null);
            return (valueBuffer == null) ? null : valueBuffer.toString();
        }
        return null;
    }
    
    //Javadoc inherited.
    public String getMarinerCaretColor(){
        StyleValue value = styles.getMarinerCaretColor();
        ((RendererContext) context).setKeywordMapper(getColorNameKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerChartAdornments(){
        StyleValue value = styles.getMarinerChartAdornments();
        ((RendererContext) context).setKeywordMapper(getMarinerChartAdornmentsKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerChartFontSize(){
        // Reads the ordinary font size, not a chart-specific property. It uses the font size
        // mapper singleton directly, so overriding getFontSizeKeywordMapper does not change what
        // this returns.
        StyleValue value = styles.getFontSize();
        ((RendererContext) context).setKeywordMapper(FontSizeKeywordMapper.getSingleton());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerChartForegroundColors(){
        StyleValue value = styles.getMarinerChartForegroundColors();
        ((RendererContext) context).setKeywordMapper(getColorNameKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerChartGridColor(){
        StyleValue value = styles.getMarinerChartGridColor();
        ((RendererContext) context).setKeywordMapper(getColorNameKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
    
    //Javadoc inherited.
    public String getMarinerChartHeight(){
        // The mapper is set to null on purpose, so the chart height renders without keyword
        // mapping. Chart width, columns and rows do the same.
        StyleValue value = styles.getMarinerChartHeight();
        ((RendererContext) context).setKeywordMapper(null);
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerChartLabelValues(){
        StyleValue value = styles.getMarinerChartLabelValues();
        ((RendererContext) context).setKeywordMapper(getMarinerChartLabelValuesKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerChartWidth(){
        StyleValue value = styles.getMarinerChartWidth();
        ((RendererContext) context).setKeywordMapper(null);
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerChartXAxisAngle(){
        StyleValue value = styles.getMarinerChartXAxisAngle();
        ((RendererContext) context).setKeywordMapper(getAngleUnitKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerChartYAxisAngle(){
        StyleValue value = styles.getMarinerChartYAxisAngle();
        ((RendererContext) context).setKeywordMapper(getAngleUnitKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
  
    //Javadoc inherited.
    public String getMarinerFormActionImage(){
        // Follows the same URI and component URI branches as getListStyleImage. Other value types
        // and a null value give null.
        StyleValue value = styles.getMarinerFormActionImage();
        if (value != null) {
            if (value.getValueType() == StyleValue.VALUE_URI) {
                ReusableStringBuffer valueBuffer;
                valueBuffer = context.getRenderValue(value);
                return (valueBuffer == null) ? null : valueBuffer.toString();
            } else if (value.getValueType() == StyleValue.VALUE_COMPONENT_URI) {
                try {
                    // Unlike getListStyleImage, no mapper is cleared before this render, so the
                    // component reference is written with the mapper the previous getter left on
                    // the context.
                    ReusableStringBuffer valueBuffer = context.getRenderValue(value);
                    if (valueBuffer != null) {
                        // The rendered reference is resolved as an "image" through the page
                        // context. A RepositoryException is logged and leads to null.
                        String url = protocol.getMarinerPageContext()
                                .retrieveBackgroundImageURLAsString(
                                        valueBuffer.toString(),
                                        "image");
                        return url;
                    }
                } catch (RepositoryException re) {
                    logger.error(re.getLocalizedMessage(), re);
                }
            }
        }
        return null;
    }
  
    //Javadoc inherited.
    public String getMarinerCornerRadius(){
        // Corner radius is a length rendered through the length unit mapper.
        StyleValue value = styles.getMarinerCornerRadius();
        ((RendererContext) context).setKeywordMapper(getLengthUnitKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
    
    //Javadoc inherited.
    public String getMarinerFocus(){
        StyleValue value = styles.getMarinerFocus();
        ((RendererContext) context).setKeywordMapper(getMarinerFocusKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerFormActionStyle(){
        StyleValue value = styles.getMarinerFormActionStyle();
        ((RendererContext) context).setKeywordMapper(getMarinerFormActionStyleKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
    
    //Javadoc inherited.
    public String getMarinerFragmentListOrientation(){
        StyleValue value = styles.getMarinerFragmentListOrientation();
        ((RendererContext) context).setKeywordMapper(getMarinerFragmentListOrientationKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerFragmentListPosition(){
        StyleValue value = styles.getMarinerFragmentListPosition();
        ((RendererContext) context).setKeywordMapper(getMarinerFragmentListPositionKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerImage(){
        // Unlike getBackgroundImage, this installs the identity factory and reads the page context
        // even when the value is null. A protocol without a page context therefore fails here
        // whatever the styles hold.
        StyleValue value = styles.getMarinerImage();
        ((RendererContext) context).setKeywordMapper(getMarinerImageKeywordMapper());
        ((RuntimeRendererContext)context).setIdentityFactory(
            ImageComponentIdentityFactory.getSingleton());
        // The image asset selection policy is fetched from the page context on every call and set
        // on the shared context only for the render below.
        Ixlaria ixlaria = protocol.getMarinerPageContext().getIxlariaBean();
        ((RuntimeRendererContext)context).setObjectSelectionPolicy(
            ixlaria.getImageAssetSelectionPolicy(false));
        // Renders with the image mapper, image identity factory and image policy all in place.
        ReusableStringBuffer buffer = context.getRenderValue(value);
        ((RuntimeRendererContext)context).setIdentityFactory(null);
        ((RuntimeRendererContext)context).setObjectSelectionPolicy(
            null);
        // The factory and policy were set back to null just before this line, so later getters
        // render without them.
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerImageRepeatCount(){
        StyleValue value = styles.getMarinerImageRepeatCount();
        ((RendererContext) context).setKeywordMapper(getMarinerImageRepeatCountKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
  
    //Javadoc inherited.
    public String getMarinerImageFrameInterval(){
        // Frame interval and initial frame set no mapper and render with whatever mapper is left
        // on the context.
        StyleValue value = styles.getMarinerImageFrameInterval();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
    
    //Javadoc inherited.
    public String getMarinerImageInitialFrame(){
        StyleValue value = styles.getMarinerImageInitialFrame();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerHttpMethodHint(){
        StyleValue value = styles.getMarinerHttpMethodHint();
        ((RendererContext) context).setKeywordMapper(getMarinerHttpMethodHintKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }


    //Javadoc inherited.
    public String getMarinerLineGap(){
        StyleValue value = styles.getMarinerLineGap();
        ((RendererContext) context).setKeywordMapper(getLengthUnitKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerLinkMedia(){
        StyleValue value = styles.getMarinerLinkMedia();
        ((RendererContext) context).setKeywordMapper(getMarinerLinkMediaKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerLinkStyle(){
        StyleValue value = styles.getMarinerLinkStyle();
        ((RendererContext) context).setKeywordMapper(getMarinerLinkStyleKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerMenuLinkStyle(){
        StyleValue value = styles.getMarinerMenuLinkStyle();
        ((RendererContext) context).setKeywordMapper(getMarinerMenuLinkStyleKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerMenuOrientation(){
        StyleValue value = styles.getMarinerMenuOrientation();
        ((RendererContext) context).setKeywordMapper(getMarinerMenuOrientationKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerMenuSeparatorCharacters(){
        // Separator characters render with whatever mapper is left on the context. The separator
        // repeat getter below does the same.
        StyleValue value = styles.getMarinerMenuSeparatorCharacters();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerMenuSeparatorImage(){
        // Separator images follow the same steps as getMarinerImage but with the menu separator
        // image mapper.
        StyleValue value = styles.getMarinerMenuSeparatorImage();
        ((RendererContext) context).setKeywordMapper(getMarinerMenuSeparatorImageKeywordMapper());
        ((RuntimeRendererContext)context).setIdentityFactory(
            ImageComponentIdentityFactory.getSingleton());
        Ixlaria ixlaria = protocol.getMarinerPageContext().getIxlariaBean();
        ((RuntimeRendererContext)context).setObjectSelectionPolicy(
            ixlaria.getImageAssetSelectionPolicy(false));
        // The identity factory and policy are in place only for this render and are set back to
        // null right after.
        ReusableStringBuffer buffer = context.getRenderValue(value);
        ((RuntimeRendererContext)context).setIdentityFactory(null);
        ((RuntimeRendererContext)context).setObjectSelectionPolicy(
            null);
        return buffer == null ? null : buffer.toString();
    }
      //Javadoc inherited.
    public String getMarinerMenuSeparatorPosition(){
        StyleValue value = styles.getMarinerMenuSeparatorPosition();
        ((RendererContext) context).setKeywordMapper(getMarinerMenuSeparatorPositionKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

      //Javadoc inherited.
    public String getMarinerMenuSeparatorRepeat(){
        // No mapper is set, so the repeat value renders with the mapper left by the previous
        // getter.
        StyleValue value = styles.getMarinerMenuSeparatorRepeat();
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerMenuSeparatorType(){
        StyleValue value = styles.getMarinerMenuSeparatorType();
        ((RendererContext) context).setKeywordMapper(getMarinerMenuSeparatorTypeKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
    //Javadoc inherited.
    public String getMarinerMMFlashAlign(){
        StyleValue value = styles.getMarinerMMFlashAlign();
        ((RendererContext) context).setKeywordMapper(getMarinerMMFlashAlignKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerMMFlashQuality(){
        StyleValue value = styles.getMarinerMMFlashQuality();
        ((RendererContext) context).setKeywordMapper(getMarinerMMFlashQualityKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerMMFlashScale(){
        StyleValue value = styles.getMarinerMMFlashScale();
        ((RendererContext) context).setKeywordMapper(getMarinerMMFlashScaleKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
    //Javadoc inherited.
    public String getMarinerMMFlashScaledAlign(){
        // The cast throws ClassCastException if scaled align is stored as anything other than a
        // StylePair.
        StylePair value = (StylePair) styles.getMarinerMMFlashScaledAlign();
        if (value != null) {
            StyleValue xvalue = value.getFirst();
            StyleValue yvalue = value.getSecond();
            // A pair with both halves null gives null before any mapper is installed.
            if ((xvalue == null) &&
                (yvalue == null))
                return null;
            ((RendererContext) context).setKeywordMapper(getMarinerMMFlashXScaledAlignKeywordMapper());
            // The X and Y halves are rendered with different mappers, each installed just before
            // its own render. A null half leaves its string null.
            ReusableStringBuffer buffer = context.getRenderValue(xvalue);
            String xStr = null;
            if (buffer != null) {
                xStr = buffer.toString();
            }
            ((RendererContext) context).setKeywordMapper(getMarinerMMFlashYScaledAlignKeywordMapper());
            // After this line the Y mapper stays installed on the shared context for whichever
            // getter runs next.
            buffer = context.getRenderValue(yvalue);
            String yStr = null;
            if (buffer != null) {
                yStr = buffer.toString();
            }
            String align = null;
            // A rendered "center" on either axis counts as no alignment on that axis.
            if ((xStr != null) && !xStr.equals("center")) {
                if ((yStr != null) && !yStr.equals("center")) {
                    // Y comes before X in the combined code. For example if X renders as L and Y
                    // as T, the result is "TL".
                    return yStr + xStr;
                } else {
                    // Only X is kept when Y is absent or "center". For example X as L with Y as
                    // center gives "L".
                    return xStr;
                }
            } else if ((yStr != null) && !yStr.equals("center")) {
                // Only Y is kept when X is absent or "center". For example X as center with Y as B
                // gives "B".
                return yStr;
            }
        }
        // Reached when the pair is null or both axes are absent or "center".
        return null;
    }

    //Javadoc inherited.
    public String getMarinerMMFlashWindowsMode(){
        StyleValue value = styles.getMarinerMMFlashWindowsMode();
        ((RendererContext) context).setKeywordMapper(getMarinerMMFlashWindowsModeKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
    //Javadoc inherited.
    public String getMarinerParagraphGap(){
        StyleValue value = styles.getMarinerParagraphGap();
        ((RendererContext) context).setKeywordMapper(getLengthUnitKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerSelectionListOptionLayout(){
        StyleValue value = styles.getMarinerSelectionListOptionLayout();
        ((RendererContext) context).setKeywordMapper(getMarinerSelectionListOptionLayoutKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerSelectionListStyle(){
        StyleValue value = styles.getMarinerSelectionListStyle();
        ((RendererContext) context).setKeywordMapper(getMarinerSelectionListStyleKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
    //Javadoc inherited.
    public String getMarinerSelectionListTrigger(){
        StyleValue value = styles.getMarinerSelectionListTrigger();
        ((RendererContext) context).setKeywordMapper(getMarinerSelectionListTriggerKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerColumns(){
        // Columns and rows clear the mapper so their values render without keyword mapping.
        StyleValue value = styles.getMarinerColumns();
        ((RendererContext) context).setKeywordMapper(null);
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }

    //Javadoc inherited.
    public String getMarinerRows(){
        StyleValue value = styles.getMarinerRows();
        ((RendererContext) context).setKeywordMapper(null);
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }
  
    //Javadoc inherited.
    public String getOverflow() {
        StyleValue value = styles.getOverflow();
        ((RendererContext) context).setKeywordMapper(getOverflowKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        return buffer == null ? null : buffer.toString();
    }


    // Adding style properties to elements as attributes is not supported.

    public  void addBackgroundAttachment(Element element, String attribute) {
        // An unchecked exception, so callers of any add method are not forced to handle it but
        // fail at runtime if they call one.
        throw new UnsupportedOperationException();
    }

    /**
     * Every add method in this class throws the same unchecked exception with no message.
     */
    public  void addBackgroundColor(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBackgroundImage(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBackgroundPosition(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBackgroundRepeat(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderBottomColor(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderBottomStyle(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderBottomWidth(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderHorizontalSpacing(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderLeftColor(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderLeftStyle(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderLeftWidth(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderRightColor(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderRightStyle(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderRightWidth(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderTopColor(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderTopStyle(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderTopWidth(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBorderVerticalSpacing(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addClear(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addColor(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addDisplay(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addFloat(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addFontFamily(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addFontSize(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addFontSizeAdjust(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addFontStretch(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addFontStyle(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addFontVariant(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addFontWeight(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addHeight(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addLetterSpacing(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addLineHeight(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addListStyleImage(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addListStylePosition(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addListStyleType(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarginBottom(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarginLeft(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarginRight(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarginTop(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addPaddingBottom(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addPaddingLeft(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addPaddingRight(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addPaddingTop(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addPosition(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addTop(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addRight(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addBottom(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addLeft(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addTextAlign(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addTextDecoration(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addTextIndent(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addTextTransform(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addVerticalAlign(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addVisibility(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addWhiteSpace(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addWidth(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addWordSpacing(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerAuralDTMFAllocation(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerAuralMenuScope(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerBackgroundDynamicVisual(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerCaretColor(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerChartAdornments(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerChartForegroundColors(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerChartGridColor(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerChartHeight(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerChartLabelValues(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerChartWidth(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerChartXAxisAngle(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerChartYAxisAngle(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerCornerRadius(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerFormActionImage(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerFormActionStyle(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerFocus(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerFragmentListOrientation(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerFragmentListPosition(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerImage(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerImageRepeatCount(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerImageFrameInterval(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerImageInitialFrame(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerLineGap(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerLinkMedia(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerLinkStyle(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    /**
     * The menu group separator add methods throw like the others, even though separator values can
     * be read through the menu separator getters.
     */
    public  void addMarinerMenuOrientation(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerMenuGroupSeparatorCharacters(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerMenuGroupSeparatorImage(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerMenuGroupSeparatorPosition(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerMenuGroupSeparatorRepeat(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerMenuGroupSeparatorType(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerMMFlashAlign(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerMMFlashQuality(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerMMFlashScale(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerMMFlashScaledAlign(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerMMFlashWindowsMode(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerParagraphGap(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerSelectionListOptionLayout(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerSelectionListStyle(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerSelectionListTrigger(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerColumns(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addMarinerRows(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }

    public  void addOverflow(Element element, String attribute) {
        throw new UnsupportedOperationException();
    }


    /**
     * Gets a keyword mapper suitable for mapping the angle keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getAngleUnitKeywordMapper() {
        // Used by both chart axis angle getters. Overriding this changes both.
        return AngleUnitKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the background attachment
     * keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getBackgroundAttachmentKeywordMapper() {
        // Used only by getBackgroundAttachment.
        return BackgroundAttachmentKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the background color keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getBackgroundColorKeywordMapper() {
        // Used only by getBackgroundColor, and it does not affect the pane fallback value.
        return BackgroundColorKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the background image keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getBackgroundImageKeywordMapper() {
        // Used only in the image branch of getBackgroundImage. It has no effect when a dynamic
        // visual is set.
        return BackgroundImageKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the background repeat keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getBackgroundRepeatKeywordMapper() {
        // Used only by getBackgroundRepeat.
        return BackgroundRepeatKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping border style unit keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getBorderStyleUnitsKeywordMapper() {
        // Used by the four border side style getters.
        return BorderStyleUnitsKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping border width unit keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getBorderWidthUnitsKeywordMapper() {
        // Used by the four border side width getters but not by getBorderWidth, which renders
        // through getPixelValue without setting a mapper.
        return BorderWidthUnitsKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the clear keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getClearKeywordMapper() {
        return ClearKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the color name keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getColorNameKeywordMapper() {
        // Shared by the border side colours, getColor, the caret colour and the chart foreground
        // and grid colours.
        return ColorNameKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the display keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getDisplayKeywordMapper() {
        return DisplayKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the float keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getFloatKeywordMapper() {
        return FloatKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the font family keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getFontFamilyKeywordMapper() {
        return FontFamilyKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the font size adjust keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getFontSizeAdjustKeywordMapper() {
        return FontSizeAdjustKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the font size keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getFontSizeKeywordMapper() {
        // Used by getFontSize only. getMarinerChartFontSize uses the singleton directly.
        return FontSizeKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the font stretch keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getFontStretchKeywordMapper() {
        return FontStretchKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the font style keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getFontStyleKeywordMapper() {
        return FontStyleKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the font variant keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getFontVariantKeywordMapper() {
        return FontVariantKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the font weight keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getFontWeightKeywordMapper() {
        return FontWeightKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the height keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getHeightKeywordMapper() {
        return HeightKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the length unit keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getLengthUnitKeywordMapper() {
        // Shared by background position, both border spacing halves, corner radius, line gap and
        // paragraph gap.
        return LengthUnitKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the letter spacing keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getLetterSpacingKeywordMapper() {
        return LetterSpacingKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the line height keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getLineHeightKeywordMapper() {
        return LineHeightKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the list style image keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getListStyleImageKeywordMapper() {
        // None of the getters in this class call it. getListStyleImage renders URIs without this
        // mapper.
        return ListStyleImageKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the list style position keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getListStylePositionKeywordMapper() {
        return ListStylePositionKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the list style type keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getListStyleTypeKeywordMapper() {
        return ListStyleTypeKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the aural dtmf allocation keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerAuralDTMFAllocationKeywordMapper() {
        return MarinerAuralDTMFAllocationKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the aural menu scope keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerAuralMenuScopeKeywordMapper() {
        return MarinerAuralMenuScopeKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the background dynamic visual keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerBackgroundDynamicVisualKeywordMapper() {
        // Used by both getBackgroundImage and getMarinerBackgroundDynamicVisual, so overriding it
        // affects both.
        return MarinerBackgroundDynamicVisualKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the chart adornments keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerChartAdornmentsKeywordMapper() {
        return MarinerChartAdornmentsKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the chart labels values keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerChartLabelValuesKeywordMapper() {
        return MarinerChartLabelValuesKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the focus keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerFocusKeywordMapper() {
        return MarinerFocusKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the form action image keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerFormActionImageKeywordMapper() {
        // None of the getters in this class call it. getMarinerFormActionImage installs no mapper.
        return MarinerFormActionImageKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the form action style keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerFormActionStyleKeywordMapper() {
        return MarinerFormActionStyleKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the fragment list orientation keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerFragmentListOrientationKeywordMapper() {
        return MarinerFragmentListOrientationKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the fragment list position keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerFragmentListPositionKeywordMapper() {
        return MarinerFragmentListPositionKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the image keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerImageKeywordMapper() {
        // Used by getMarinerImage, together with the image identity factory.
        return MarinerImageKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the image repeat count keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerImageRepeatCountKeywordMapper() {
        return MarinerImageRepeatCountKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the http method hint keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerHttpMethodHintKeywordMapper() {
        return MarinerHttpMethodHintKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the link media keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerLinkMediaKeywordMapper() {
        return MarinerLinkMediaKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the link style keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerLinkStyleKeywordMapper() {
        return MarinerLinkStyleKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the menu link style keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMenuLinkStyleKeywordMapper() {
        return MarinerMenuLinkStyleKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the menu orientation keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMenuOrientationKeywordMapper() {
        return MarinerMenuOrientationKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping menu separator type keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMenuSeparatorTypeKeywordMapper() {
        return MarinerMenuSeparatorTypeKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping menu separator image keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMenuSeparatorImageKeywordMapper() {
        // Used by getMarinerMenuSeparatorImage, together with the image identity factory.
        return MarinerMenuSeparatorImageKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping menu separator position keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMenuSeparatorPositionKeywordMapper() {
        return MarinerMenuSeparatorPositionKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping menu horizontal separator
     * keywords.
     *
     * @return a suitable keyword mapper.
     */
     public KeywordMapper getMarinerMenuHorizontalSeparatorKeywordMapper() {
        // Used by getMarinerMenuHorizontalSeparator.
        return MarinerMenuHorizontalSeparatorKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping MMFlash align keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMMFlashAlignKeywordMapper() {
        return MarinerMMFlashAlignKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping MMFlash quality keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMMFlashQualityKeywordMapper() {
        return MarinerMMFlashQualityKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping MMFlash scale keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMMFlashScaleKeywordMapper() {
        return MarinerMMFlashScaleKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping MMFlash X scaled align keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMMFlashXScaledAlignKeywordMapper() {
        // Installed by getMarinerMMFlashScaledAlign for the X half of the pair.
        return MarinerMMFlashXScaledAlignKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping MMFlash Y scaled align keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMMFlashYScaledAlignKeywordMapper() {
        // Installed by getMarinerMMFlashScaledAlign for the Y half, after the X half has been
        // rendered.
        return MarinerMMFlashYScaledAlignKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping MMFlash windows mode keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerMMFlashWindowsModeKeywordMapper() {
        return MarinerMMFlashWindowsModeKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the selection list option
     * layout keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerSelectionListOptionLayoutKeywordMapper() {
        return MarinerSelectionListOptionLayoutKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the selection list style
     * keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerSelectionListStyleKeywordMapper() {
        return MarinerSelectionListStyleKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the selection list trigger
     * keywords.
     *
     * @return a suitable keyword mapper.
     */
    public KeywordMapper getMarinerSelectionListTriggerKeywordMapper() {
        return MarinerSelectionListTriggerKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the overflow keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getOverflowKeywordMapper() {
        return OverflowKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the position keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getPositionKeywordMapper() {
        // Used by getPosition.
        return PositionKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping edges of positioned divs.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getPositionEdgeKeywordMapper() {
        // Overriding this method alone changes the mapper for top, right, bottom and left without
        // affecting position.
        return PositionEdgeKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the text align keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getTextAlignKeywordMapper() {
        return TextAlignKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the text decoration keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getTextDecorationKeywordMapper() {
        return TextDecorationKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the text transform keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getTextTransformKeywordMapper() {
        return TextTransformKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the vertical align keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getVerticalAlignKeywordMapper() {
        return VerticalAlignKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the visibility keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getVisibilityKeywordMapper() {
        return VisibilityKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the white space keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getWhiteSpaceKeywordMapper() {
        return WhiteSpaceKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the width keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getWidthKeywordMapper() {
        return WidthKeywordMapper.getSingleton();
    }

    /**
     * Gets a keyword mapper suitable for mapping the word spacing keywords.
     *
     * @return a suitable keyword mapper
     */
    public KeywordMapper getWordSpacingKeywordMapper() {
        return WordSpacingKeywordMapper.getSingleton();
    }

    public  void addMarinerMenuHorizontalSeparator(Element element,
            String attribute) {
        // Throws like the other add methods, even though its matching getter below is supported.
        throw new UnsupportedOperationException();
    }

    //Javadoc inherited.
    public String getMarinerMenuHorizontalSeparator(){
        // Follows the standard getter shape with the menu horizontal separator mapper. A null
        // render gives null.
        StyleValue value = styles.getMarinerMenuHorizontalSeparator();
        ((RendererContext) context).setKeywordMapper(getMarinerMenuHorizontalSeparatorKeywordMapper());
        ReusableStringBuffer buffer = context.getRenderValue(value);
        // The horizontal separator mapper stays installed on the shared context after this
        // returns.
        return buffer == null ? null : buffer.toString();
    }
}
