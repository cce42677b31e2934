package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parent class for all Generic Border Width Parsers (Bottom, Top, Left, etc)
 */
public abstract class GenericBorderWidthParser extends PropertyParser {
  private static String mark =
    "(c) Example Corp 2002. All Rights Reserved.";

  private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.css.properties.GenericLengthParser");

  /**
   * Parse the expressions into discrete properties and add them to the styletable
   * <p/>
   *
   * @param pc the parser context
   * @param expression the expression
   * @return StyleValue the StyleValue
   * @exception InvalidParamException on error
   */
  public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
          throws InvalidParamException {
    StyleValue styleValue = null;
    CssValue value = expression.getValue();

    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // Lengths and bare numbers are checked before inherit and keywords. Both must be zero or more,
    // and !(d >= 0) also refuses NaN.
    if (value instanceof CssLength) {
      // Positive number required
      double d = (Double) value.get();
      if (!(d >= 0)) {
        throw new InvalidParamException("negative-value",
                value.toString(), pc);
      }
      styleValue = getStyleLengthFromCssLength(value, pc);

    } else if (value instanceof CssNumber) {
      // Positive number required
      double d = (Double) value.get();
      if (!(d >= 0)) {
        throw new InvalidParamException("negative-value",
                value.toString(), pc);
      }
      // A unitless number is stored as a length.
      styleValue = getStyleLengthFromCssNumber(value);

    } else if (value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();

    } else if (value instanceof CssIdent) {
      // Identifiers other than inherit go to the border-width mapper.
      styleValue = getStyleKeyword(value,
              kmf.getBorderWidthUnitsKeywordMapper(), pc);

    } else {
      // getPropertyName comes from the concrete subclass, so the error names that subclass's
      // property.
      throw new InvalidParamException("value",
              value.toString(), getPropertyName(), pc);

    }

    setPriority(styleValue);
    return styleValue;
  }

  public void release(){
    super.release();
  }

}
