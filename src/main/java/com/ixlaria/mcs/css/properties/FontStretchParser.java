package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * A parser for font-stretch property statements
 * @todo allow for errors
 */
public class FontStretchParser extends PropertyParser
        implements CssFontConstants, CssOperator {
  private static String mark =
    "(c) Example Corp 2002. All Rights Reserved.";

  private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.css.properties.FontStretchParser");

  private static FontStretchParser singleton = null;
  /**
   * Returns a singleton of this FontStretchParser object
   */
  public static FontStretchParser getSingleton(){
    if (FontStretchParser.singleton==null){
      FontStretchParser.singleton = new FontStretchParser();
    }
    return FontStretchParser.singleton;
  }

  public void setStyleProperties(StyleProperties styleProperties,
                                 StyleValue styleValue) {
    styleProperties.setFontStretch(styleValue);
  }

  /**
   * Parse the expressions into discrete properties and add them to the styletable
   * <p/>
   * <code>font-stretch</code>-property : normal | wider | narrower | ultra-condensed |
   * extra-condensed | condensed | semi-condensed | semi-expanded | expanded |
   * extra-expanded | ultra-expanded | inherit
   * @param pc the parser context
   * @param expression the expression
   * @return StyleValue the StyleValue
   * @exception InvalidParamException on error
   */
  public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
          throws InvalidParamException {
    StyleValue styleValue = null;

    CssValue value = expression.getValue();

    setByUser();

    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // inherit is tested first so it never reaches the keyword lookup.
    if (value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();

    } else if (value instanceof CssIdent) {
      // Every other identifier goes to the font-stretch mapper, and the mapper alone decides which
      // keywords are valid.
      styleValue = getStyleKeyword(value,
              kmf.getFontStretchKeywordMapper(), pc);

    } else {
      // Numbers, lengths and percentages are all refused, because this branch accepts only
      // identifiers.
      throw new InvalidParamException("value",
              expression.getValue(), getPropertyName(), pc);
    }

    // Priority is applied to inherit and keyword results alike.
    setPriority(styleValue);
    return styleValue;
  }

  /**
   * Returns the CSS property name that this parser handles
   * @return String "font-stretch"
   */
  public String getPropertyName() {
    return "font-stretch";
  }

  public void release(){
    super.release();
  }

}
