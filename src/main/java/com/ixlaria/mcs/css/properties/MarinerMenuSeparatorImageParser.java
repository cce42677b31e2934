/*
 * Turns a mariner-menu-separator-image value into a StyleValue and stores it on StyleProperties. A
 * single lazily created instance is shared through getSingleton. parseExpressions reads only the
 * current expression value and accepts inherit, a URL, or the none keyword. setStyleProperties
 * then writes the parsed result.
 */
package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssURL;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * The MarinerMenuSeparatorImageParser class represents the
 * functionality needed to parse cssValue expressions that represent a
 * mariner-menu-separator-image property.
 */
public class MarinerMenuSeparatorImageParser
    extends PropertyParser
    implements CssOperator {

  /**
   * Initialize the logger
   */
  private static LogDispatcher logger = new LogDispatcher
     ("com.ixlaria.mcs.css.properties.MarinerMenuSeparatorImageParser");

  /**
   * The copyright mark.
   */
  private static String mark =
      "(c) Example Corp 2002.  All Rights Reserved.";

  /**
   * The instance we should use for this class.
   */
  private static MarinerMenuSeparatorImageParser singleton = null;

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static MarinerMenuSeparatorImageParser getSingleton() {
    if (singleton == null)  {
      singleton = new MarinerMenuSeparatorImageParser();
    }
    return singleton;
  }

  /**
   * @see PropertyParser#getPropertyName
   */
  public String getPropertyName() {
    return "mariner-menu-separator-image";
  }

  /**
   * @see PropertyParser#parseExpressions
   */
  public StyleValue parseExpressions(ParserContext pc,
                                     CssExpression expression)
          throws InvalidParamException {

    StyleValue styleValue = null;

    CssValue value = expression.getValue();
    char op = SPACE;
    setByUser();
    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // Inherit is tested first, so it takes precedence over the URL and keyword branches.
    if (value.equals(PropertyParser.inherit)){
      styleValue = new StyleInherit();
    } else if (value instanceof CssURL) {
      // A URL is converted directly and never passes through the keyword mapper.
      styleValue = getStyleValueFromCssURL(value);
    } else if (value.equals(PropertyParser.none)) {
      // Only the none identifier reaches the keyword mapper, so any other identifier falls through
      // to the exception below.
      styleValue = getStyleKeyword(value,
          kmf.getMarinerMenuSeparatorImageKeywordMapper(), pc);
    } else {
      // Any other value is rejected with this property's name, for example a number or an
      // identifier other than none.
      throw new InvalidParamException("value", expression.getValue(),
                                      getPropertyName(), pc);
    }

    // Priority is set on every successful path, and the expression position is left where it is.
    setPriority(styleValue);
    return styleValue;
  }
  /**
   * @see PropertyParser#setStyleProperties
   */
  public void setStyleProperties(StyleProperties properties, StyleValue value) {
    properties.setMarinerMenuSeparatorImage(value);
  }
}
