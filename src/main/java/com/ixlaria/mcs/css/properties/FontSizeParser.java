/*
 * Converts the current value of a font-size declaration into a StyleValue, choosing by value type:
 * inherit, a size keyword, or a non-negative percentage, number or length. parseExpressions reads
 * the value without advancing the expression, and setStyleProperties stores the result as the font
 * size. The font shorthand parser calls both through setProperty after the style, variant and
 * weight parsers fail, and treats a thrown InvalidParamException as "try the next part".
 */
package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssPercentage;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * A parser for font-size property statements
 * @todo allow for errors
 */
public class FontSizeParser extends PropertyParser
        implements CssFontConstants, CssOperator {
  private static String mark =
    "(c) Example Corp 2002. All Rights Reserved.";

  private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.css.properties.FontSizeParser");

  private static FontSizeParser singleton = null;
  /**
   * Returns a singleton of this FontSizeParser object
   */
  public static FontSizeParser getSingleton(){
    // Created on the first call and reused for every later call.
    if (FontSizeParser.singleton==null){
      FontSizeParser.singleton = new FontSizeParser();
    }
    return FontSizeParser.singleton;
  }

  public void setStyleProperties(StyleProperties styleProperties,
                                 StyleValue styleValue) {
    styleProperties.setFontSize(styleValue);
  }

  /**
   * Parse the expressions into discrete properties and add them to the styletable
   * <p/>
   * <code>font-size</code>-property: <absolute-size> | <relative-size> |
   * <length> | <percentage> | inherit
   * @param pc the parser context
   * @param expression the expression
   * @return StyleValue the styleValue
   * @exception InvalidParamException on error
   */
  public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
          throws InvalidParamException {
    StyleValue styleValue = null;

    CssValue value = expression.getValue();

    setByUser();

    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // Tested before the CssIdent branch so inherit never reaches the keyword mapper lookup.
    if (value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();

    } else if (value instanceof CssIdent) {
      styleValue = getStyleKeyword(value, kmf.getFontSizeKeywordMapper(), pc);

    } else if (value instanceof CssPercentage) {
      // The cast assumes the percentage holds a Double; any other type throws ClassCastException.
      // Zero passes, while -10% throws negative-value.
      double num = (Double) value.get();
      if (num < 0) {
        throw new InvalidParamException("negative-value",
                value.toString(), pc);
      }
      styleValue = getStylePercentageFromCssPercentage(value);

    } else if (value instanceof CssNumber) {
      double d = (Double) value.get();
      // Written as !(d >= 0), so NaN is rejected as well as negatives; for example 0 passes and -2
      // throws.
      if (!(d >= 0)) {
        throw new InvalidParamException("negative-value",
                value.toString(), pc);
      }
      // A bare number carries no unit, so it goes through the number-to-length conversion rather
      // than the CssLength one.
      styleValue = getStyleLengthFromCssNumber(value);

    } else if (value instanceof CssLength) {
      double num = (Double) value.get();
      if (!(num >= 0)) {
        throw new InvalidParamException("negative-value",
                value.toString(), pc);
      }
      styleValue = getStyleLengthFromCssLength(value, pc);

    } else {
      // Any other value type throws the value error naming this property; the font shorthand
      // catches it and moves on to line-height.
      throw new InvalidParamException("value",
              value, getPropertyName(), pc);
    }

    setPriority(styleValue);
    return styleValue;
  }

  /**
   * Returns the CSS property name that this parser handles
   * @return String "font-size"
   */
  public String getPropertyName() {
    return "font-size";
  }

  public void release() {
    super.release();
  }

}
