package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * A parser for font-size-adjust property statements
 * @todo allow for errors
 */
public class FontSizeAdjustParser extends PropertyParser
        implements CssFontConstants, CssOperator {
  private static String mark =
    "(c) Example Corp 2002. All Rights Reserved.";

  private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.css.properties.FontSizeAdjustParser");

  private static FontSizeAdjustParser singleton = null;
  /**
   * Returns a singleton of this FontSizeAdjustParser object
   */
  public static FontSizeAdjustParser getSingleton(){
    if (FontSizeAdjustParser.singleton==null){
      FontSizeAdjustParser.singleton = new FontSizeAdjustParser();
    }
    return FontSizeAdjustParser.singleton;
  }

  public void setStyleProperties(StyleProperties styleProperties,
                                 StyleValue styleValue) {
    // Stores the parsed value as font-size-adjust on the given properties.
    styleProperties.setFontSizeAdjust(styleValue);
  }

  /**
   * Parse the expressions into discrete properties and add them to the styletable
   * <p/>
   * <code>font-size-adjust</code>-property: &lt;number&gt; | none | inherit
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

    // Inherit, None
    if (value.equals(PropertyParser.none)) {
      styleValue = getStyleKeyword(value, kmf.getFontSizeAdjustKeywordMapper(),
              pc);
    } else if (value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();
    } else {
      // Only a CssNumber is accepted in this branch, and its sign is not checked here.
      if (!(value instanceof CssNumber)) {
        throw new InvalidParamException("value",
                expression.getValue(), getPropertyName(), pc);
      }
      // The number is kept as a plain number and is not converted to a length.
      styleValue = getStyleNumberFromCssNumber(value);
    }
    // Priority is applied to the result of every branch, including inherit.
    setPriority(styleValue);
    return styleValue;
  }

  /**
   * Returns the CSS property name that this parser handles
   * @return String "font-size-adjust"
   */
  public String getPropertyName() {
    return "font-size-adjust";
  }

  public void release() {
    super.release();
  }

}
