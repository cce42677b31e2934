package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.CssError;
import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssAngle;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssPercentage;
import com.ixlaria.mcs.css.values.CssTime;
import com.ixlaria.mcs.css.values.CssURL;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleAngle;
import com.ixlaria.mcs.themes.StyleComponentURI;
import com.ixlaria.mcs.themes.StyleInteger;
import com.ixlaria.mcs.themes.StyleInvalid;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StyleNumber;
import com.ixlaria.mcs.themes.StylePercentage;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleString;
import com.ixlaria.mcs.themes.StyleTime;
import com.ixlaria.mcs.themes.StyleURI;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Base class for the parser of a single CSS property.
 * This class generates the StyleValue object which should contain everything
 * necessary to style the component.
 *
 * The parsed StyleValue is set on the ParserContext's style properties
 * unless it is invalid, and is added to the ParserContext's
 * styleValueList.
 */
public abstract class PropertyParser {
    private static String mark =
            "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The logging dispatcher thing.
     */
    private static LogDispatcher logger =
            new LogDispatcher(PropertyParser.class.getName());

    /**
     * Shared identifiers that subclasses compare parsed values against with equals, as
     * PaddingParser and PositionParser do for inherit.
     */
    public static final CssIdent inherit = new CssIdent("inherit");
    public static final CssIdent none = new CssIdent("none");

    /**
     * Store the value of the origin attribute
     */
    private int origin;

    /**
     * Flag to indicate whether the !important modifier was used in the
     * property declaration.
     */
    private boolean important;

    /**
     * Store the value of the byUser attribute
     */
    boolean byUser = false;

    /**
     * Set the byUser attribute to true
     */
    public void setByUser() {
        byUser = true;
    }

    /**
     * Retrieve the byUser attribute's value
     */
    public boolean byUser() {
        return byUser;
    }

    /**
     * Set the origin attribute
     * @param origin Attribute value
     */
    public void setOrigin( int origin ) {
        this.origin = origin;
    }

    /**
     * Return the value of the origin attribute
     * @return origin attribute
     */
    public int getOrigin() { return origin; }

    /**
     * Return the value of the important flag.
     */
    public boolean isImportant() {
        return important;
    }

    /**
     * Set the value of the important flag.
     */
    public void setImportant(boolean important) {
        this.important = important;
    }

    /**
     * Update the style properties to contain the information contained
     * in the StyleValue.
     * @param styleProperties the StyleProperties object to update
     * @param value the StyleValue object holding the information to add
     */
    public abstract void setStyleProperties(StyleProperties styleProperties,
                                            StyleValue value);

    /**
     * Parse the data held in the expressions
     * Update the parser context of the cascading engine to contain this
     * information. See class javadoc.
     *
     * @param ctx the ParserContext holding the state
     * @param expressions the sequence of parameter expressions to parse
     * @return the parsed StyleValue if any
     */
    public abstract StyleValue parseExpressions(final ParserContext ctx,
                                                final CssExpression expressions)
            throws InvalidParamException;

    /**
     * Parse the data held in the expressions and update
     * the parser context of the cascading engine to contain this
     * information. See class javadoc.
     *
     * @param ctx the ParserContext holding the state
     * @param expressions the sequence of parameter expressions to parse
     * @return the parsed StyleValue if any
     * @throws com.ixlaria.mcs.css.util.InvalidParamException if the the parsing fails
     */
    public StyleValue parse(final ParserContext ctx,
                            final CssExpression expressions)
            throws InvalidParamException {

        StyleValue sv = null;
        try {
            // An InvalidParamException from a subclass stops here. It is added to the frame's
            // errors and replaced by a StyleInvalid holding the raw value and this property's
            // name. As a result, this method does not pass that exception on.
            sv = parseExpressions(ctx, expressions);
        } catch (InvalidParamException ip) {
            ctx.getFrame().addError(new CssError(ip));
            sv = new StyleInvalid();
            ((StyleInvalid) sv).setValue(expressions.getValue());
            ((StyleInvalid) sv).setProperty(getPropertyName());
        }

        // A null result, as from shorthand parsers, is neither stored nor listed.
        if (sv != null) {
            // -999 marks an invalid value
            if (sv.getValueType() != StyleValue.VALUE_INVALID){
                setStyleProperties(ctx.getStyleProperties(), sv);
            }

            // Invalid values are still listed, only kept off the style properties.
            ctx.getStyleValueList().add(sv);
        }

        return sv;

    }

    /**
     * Sets the priority of a StyleValue instance according to the
     * important flag.
     * @param styleValue The style value to store the information into.
     */
    public void setPriority(StyleValue styleValue) {
        // Null values are ignored. Otherwise the priority is 1 for !important and 0 for a normal
        // declaration.
        if (styleValue != null) {
            if (isImportant()) {
                styleValue.setPriority(StyleValue.PRIORITY_IMPORTANT);
            } else {
                styleValue.setPriority(StyleValue.PRIORITY_NORMAL);
            }
        }
    }

    /**
     * Get a component style length from a css length
     *
     * @param length The CssLength to transfer to the component style length
     * @param ctx ParserContext
     * @return StyleValue Component style length.
     */
    public StyleValue getStyleLengthFromCssLength(CssValue length,
                                                  ParserContext ctx) throws InvalidParamException{
        // The number must be held as a Double. The unit must be known to the length unit mapper,
        // or getKeywordIndex throws InvalidParamException.
        CssValue value = (CssLength) length;
        StyleLength newValue = new StyleLength();

        newValue.setNumber(((Double)value.get()).doubleValue());
        KeywordMapper km =
                ctx.getKeywordMapperFactory().getLengthUnitKeywordMapper();
        newValue.setUnit(getKeywordIndex(
                ((CssLength) value).getUnit(),
                km,  ctx));
        return newValue;
    }

    /**
     * Get a component style time from a css time
     *
     * @param time The CssTime to transfer to the component style time
     * @param ctx ParserContext
     * @return StyleValue Component style time.
     */
    public StyleValue getStyleTimeFromCssTime(CssValue time,
                                                  ParserContext ctx) throws InvalidParamException{
        CssTime value = (CssTime) time;
        StyleTime newValue = new StyleTime();
        // The same rules as for lengths apply: a Double number, and a unit known to the time unit
        // mapper, or InvalidParamException.
        newValue.setNumber(((Double)value.get()).doubleValue());
        KeywordMapper km =
            ctx.getKeywordMapperFactory().getTimeUnitKeywordMapper();
        newValue.setUnit(getKeywordIndex(value.getUnit(),km,ctx));
        return newValue;
    }

    /**
     * Get a component style time from a css time
     *
     * @param time The number to set to time to transfer to the component style time
     * @return StyleValue Component style time.
     */
    public StyleValue getStyleTimeFromCssNumber(CssValue time)
            throws InvalidParamException{
        CssValue value = time;
        StyleTime newValue = new StyleTime();
        newValue.setNumber(((Double)value.get()).doubleValue());
        // XXX: There must be no time units so the units are set to a number
        newValue.setUnit(1);
        return newValue;
    }

    /**
     * Get a component style length from a css number, with a fixed unit.
     *
     * @param length The CssLength to transfer to the component style length
     * @return StyleValue Component style length.
     */
    public StyleValue getStyleLengthFromCssNumber(CssValue length)
            throws InvalidParamException{

        CssNumber value = (CssNumber)length;
        StyleLength newValue = new StyleLength();
        newValue.setNumber(value.getValue());
        // A bare number carries no unit, so the same unit index is used for every input.
        newValue.setUnit(6);
        return newValue;
    }

   /**
     * Get a component style angle from a css angle
     *
     * @param angle The CSSAngle to transfer to the component style angle
     * @param ctx ParserContext
     * @return StyleValue Component style angle.
     */
    public StyleValue getStyleAngleFromCssAngle(CssValue angle,
                                                  ParserContext ctx) throws InvalidParamException{
        CssAngle value = (CssAngle) angle;
        StyleAngle newValue = new StyleAngle();
        newValue.setNumber(value.getValue());
        String unit = value.getUnit();
        int styleUnit = 0;
        // Angle unit indices are deg 0, grad 1 and rad 2. Any other unit stays 0, the same as deg.
        if ("deg".equals(unit))
            styleUnit = 0;
        if ("rad".equals(unit))
            styleUnit = 2;
        if ("grad".equals(unit))
            styleUnit = 1;
        newValue.setUnit(styleUnit);
        return newValue;
    }

    /**
     * Get a component style angle from a css number
     *
     * @param angle The CssAngle number to transfer to the component style angle
     * @return StyleValue Component style length.
     */
    public StyleValue getStyleAngleFromCssNumber(CssValue angle)
            throws InvalidParamException{

        CssNumber value = (CssNumber)angle;
        StyleAngle newValue = new StyleAngle();
        newValue.setNumber(value.getValue());
        // A bare number gets unit index 0, the index getStyleAngleFromCssAngle gives to deg.
        int styleUnit = 0;
        newValue.setUnit(styleUnit);
        return newValue;
    }

    /**
     * Get a component style percentage from a css percentage
     *
     * @param percentage The CSSPercentage value to transfer to the component
     * style percentage
     * @return StyleValue Component style length.
     */
    public StyleValue getStylePercentageFromCssPercentage(
            CssValue percentage) {
        CssValue value = (CssPercentage)percentage;
        StylePercentage newValue = new StylePercentage();

        newValue.setPercentage(((Double)value.get()).doubleValue());
        return newValue;
    }

    /**
     * Get a component style percentage from a css number
     *
     * @param percentage The CssPercentage number to transfer to the component
     * style percentage
     * @return StyleValue Component style length.
     */
    public StyleValue getStylePercentageFromCssNumber(
            CssValue percentage) {
        CssNumber value = (CssNumber)percentage;
        StylePercentage newValue = new StylePercentage();
        newValue.setPercentage(value.getValue());
        return newValue;
    }

    /**
     * Get a component style number
     *
     * @param number The CssNumber to transfer to the component
     * style number
     * @return StyleValue Component style length.
     */
    public StyleValue getStyleNumberFromCssNumber(
            CssValue number) {
        CssNumber value = (CssNumber)number;
        StyleNumber newValue = new StyleNumber();
        newValue.setNumber(value.getValue());
        return newValue;
    }

    /**
     * Get a component style number
     *
     * @param number The CssNumber to transfer to the component
     * style integrer
     * @return StyleValue Component style length.
     */
    public StyleValue getStyleIntegerFromCssNumber(
            CssValue number) {
        CssNumber value = (CssNumber)number;
        StyleInteger newValue = new StyleInteger();
        // intValue truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        newValue.setInteger(((Double)value.get()).intValue());
        return newValue;
    }

    /**
     * Get a component style string from a simple string
     *
     * @param string The String to transfer to the component
     * style string
     * @return StyleValue Component style length.
     */
    public StyleValue getStyleStringFromString(
            String string) {
        StyleString newValue = new StyleString();
        newValue.setString(string);
        return newValue;
    }


    /**
     * Get a ident string from an element's keyword
     * css string
     *
     * @param value The Element containing the value
     * @param mapper the KeywordMapper to use to validate the value
     * @param ctx ParserContext
     * @return StyleValue Component style keyword.
     */
    public StyleValue getStyleKeyword(CssValue value, KeywordMapper mapper,
                                         ParserContext ctx)
            throws InvalidParamException {
        return getStyleKeyword((String)value.get(),mapper,ctx);
    }

    /**
     * Get a ident string from a css string
     *
     * @param value The String containing the value
     * @param mapper the KeywordMapper to use to validate the value
     * @param ctx ParserContext
     * @return StyleValue Component style keyword.
     */
    public StyleValue getStyleKeyword(String value, KeywordMapper mapper,
                                         ParserContext ctx)
            throws InvalidParamException {

        // Both a missing mapper and an unrecognised keyword, for which the mapper returns -1,
        // raise InvalidParamException naming this property.
        if (mapper == null) {
            throw new InvalidParamException
                    ("value",
                    value,
                    getPropertyName(),
                    ctx);
        }
        StyleKeyword styleValue = new StyleKeyword();
        int index = mapper.getEnumerationValue(value);
        if (index == -1) {
            throw new InvalidParamException
                    ("value",
                    value,
                    getPropertyName(),
                    ctx);
        }
        styleValue.setEnumerationValue(index);
        return styleValue;
    }
    /**
     * Get the index of a keyword
     *
     * @param value The String containing the value
     * @param mapper The KeywordMapper to use to validate the value
     * @param ctx ParserContext
     * @return Index value of the keyword
     */
    public int getKeywordIndex(String value, KeywordMapper mapper,
                                         ParserContext ctx)
            throws InvalidParamException {
        // Same rules as getStyleKeyword, but the raw index is returned instead of a StyleKeyword.
        if (mapper == null) {
            throw new InvalidParamException
                    ("value",
                    value,
                    getPropertyName(),
                    ctx);
        }
        int index = mapper.getEnumerationValue(value);
        if (index == -1) {
            throw new InvalidParamException
                    ("value",
                    value,
                    getPropertyName(),
                    ctx);
        }
        return index;
    }

    /**
     * Get a component URI from a CssURL
     *
     * @param value The CssValue containing the URL value
     * @return Component URI.
     */
    public StyleValue getStyleValueFromCssURL(CssValue value) {
        CssURL url = (CssURL)value;
        StyleValue newValue;
        // Only component URIs are unquoted; other URLs keep their text exactly as given.
        if (url.isMarinerComponentURI()) {
            StyleComponentURI scu = new StyleComponentURI();
            String component = (String)(url.get());

            // We need to remove trailing and leading quotes
            if (component.startsWith("\"") || component.startsWith("'")) {
                component = component.substring(1);
            }
            if (component.endsWith("\"") || component.endsWith("'")) {
                component = component.substring(0, component.length() - 1);
            }

            scu.setURI(component);
            newValue = scu;
        } else {
            StyleURI su = new StyleURI();
            su.setURI((String)(url.get()));
            newValue = su;
        }
        return newValue;
    }

    /**
     * Release the object, prepare it for reuse.
     */
    public void release() {
        // Only the important flag is reset. origin and byUser keep their values when the factory
        // hands the instance out again.
        important = false;
    }

    /**
     * Method to get rid of the quotes from a string
     * Needed because content property takes string type
     * @param value the CssValue from which to get the unquoted string.
     * @return the unquoted string.
     */
    public String getUnquotedString(CssValue value) {
        String s = (String) value.get();
        // Double quotes are tried first, and only the first pair counts: a"b"c"d gives b. With no
        // complete double-quoted pair, single quotes are tried, and failing those the string is
        // returned unchanged.
        int startQuote = s.indexOf('\"');
        int endQuote = s.indexOf('\"', startQuote + 1);
        if (startQuote != -1 && endQuote != -1) {
            return s.substring(startQuote + 1, endQuote);
        }
        // some css specifies ' to enclose the string
        startQuote = s.indexOf('\'');
        endQuote = s.indexOf('\'', startQuote + 1);
        if (startQuote != -1 && endQuote != -1) {
            return s.substring(startQuote + 1, endQuote);
        }

        return s;
    }

    /**
     * Returns true if the given character is whitespace
     *
     * @param aChar The character to check
     * @return true if aChar is whitespace, otherwise false.
     */
    public static final boolean isWhiteSpace(char aChar){
        // Space, line feed, carriage return and tab only; form feed is not treated as whitespace.
        return aChar == 0x0020
                || aChar == 0x000a
                || aChar == 0x000d
                || aChar == 0x0009;
    }

    /**
     * Returns true if the Css Value is positive. Used to check that parts
     * of shorthand properties such as padding are not negative, as they
     * are meant to be non-negative
     *
     * @param value The value to check
     * @return true if value is positive, otherwise false.
     */
    public boolean isPositive(CssValue value){
        // Zero passes as positive because the test is >= 0. The value must hold a Double.
        Double d = (Double)(value.get());
        return (d.doubleValue() >= 0);
    }

    /**
     * Returns the name of the property parser. Used for debugging.
     *
     * @return a <code>String</code> instance containing the name
     */
    public abstract String getPropertyName();
}
