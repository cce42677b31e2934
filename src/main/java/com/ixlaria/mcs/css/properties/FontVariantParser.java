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
 * A parser for font-variant property statements
 * @todo allow for errors
 */
public class FontVariantParser extends PropertyParser
        implements CssFontConstants, CssOperator {
  private static String mark =
    "(c) Example Corp 2002. All Rights Reserved.";

  private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.css.properties.FontVariantParser");

  private static FontVariantParser singleton = null;
  /**
   * Returns a singleton of this FontVariantParser object
   */
  public static FontVariantParser getSingleton() {
    if (FontVariantParser.singleton == null) {
      FontVariantParser.singleton = new FontVariantParser();
    }
    return FontVariantParser.singleton;
  }

  public void setStyleProperties(StyleProperties styleProperties,
                                 StyleValue styleValue) {
    // Stores the value as font-variant on the given properties.
    styleProperties.setFontVariant(styleValue);
  }

  /**
   * Parse the expressions into discrete properties and add them to the styletable
   * <p/>
   * <code>font-variant</code>-property : normal | small-caps | inherit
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

    // inherit needs no lookup and is handled before any identifier.
    if (value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();

    } else if (value instanceof CssIdent) {
      // The font-variant mapper lookup decides whether the identifier is acceptable.
      styleValue = getStyleKeyword(value,
              kmf.getFontVariantKeywordMapper(), pc);

    } else {
      // In the font shorthand this is the second parser tried. It is reached only after font-style
      // has refused the token, and a refusal here passes the token on to font-weight.
      throw new InvalidParamException("value",
              expression.getValue(), getPropertyName(), pc);
    }

    // Priority is set on both accepted branches.
    setPriority(styleValue);
    return styleValue;
  }

  /**
   * Returns the CSS property name that this parser handles
   * @return String "font-variant"
   */
  public String getPropertyName() {
    return "font-variant";
  }

  public void release() {
    super.release();
  }

}
