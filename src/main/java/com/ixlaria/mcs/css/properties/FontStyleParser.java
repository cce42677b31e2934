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
 * A parser for font-style property statements
 * @todo allow for errors
 */
public class FontStyleParser extends PropertyParser
        implements CssFontConstants, CssOperator {
  private static String mark =
    "(c) Example Corp 2002. All Rights Reserved.";

  private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.css.properties.FontStyleParser");

  private static FontStyleParser singleton = null;
  /**
   * Returns a singleton of this FontStyleParser object
   */
  public static FontStyleParser getSingleton() {
    if (FontStyleParser.singleton == null) {
      FontStyleParser.singleton = new FontStyleParser();
    }
    return FontStyleParser.singleton;
  }

  public void setStyleProperties(StyleProperties styleProperties,
                                 StyleValue styleValue) {
    // Stores the value as font-style on the given properties.
    styleProperties.setFontStyle(styleValue);
  }

  /**
   * Parse the expressions into discrete properties and add them to the styletable
   * <p/>
   * <code>font-style</code>-property : normal | italic | oblique | inherit
   * <p/>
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

    // inherit is tested first so it never reaches the font-style keyword lookup.
    if (value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();

    } else if (value instanceof CssIdent) {
      // The mapper decides which identifiers are valid font-style keywords.
      styleValue = getStyleKeyword(value, kmf.getFontStyleKeywordMapper(), pc);

    } else {
      // Non-identifiers are refused. The font shorthand offers every token to this parser first
      // and moves on to font-variant when an InvalidParamException comes out of it.
      throw new InvalidParamException("value",
              expression.getValue(), getPropertyName(), pc);
    }

    // Priority is set on both accepted branches.
    setPriority(styleValue);
    return styleValue;
  }

  /**
   * Returns the CSS property name that this parser handles
   * @return String "font-style"
   */
  public String getPropertyName() {
    return "font-style";
  }

  public void release() {
    super.release();
  }

}
