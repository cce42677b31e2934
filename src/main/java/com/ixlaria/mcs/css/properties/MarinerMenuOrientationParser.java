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
 * The MarinerMenuOrientationParser class represents the
 * functionality needed to parse cssValue expressions that represent a
 * mariner-menu-orientation property.
 */
public class MarinerMenuOrientationParser
    extends PropertyParser
    implements CssOperator {

  /**
   * The copyright mark.
   */
  private static String mark =
      "(c) Example Corp 2002.  All Rights Reserved.";

  /**
   * Initialize the logger
   */
  private static LogDispatcher logger = new LogDispatcher
     ("com.ixlaria.mcs.css.properties.MarinerMenuOrientationParser");

  /**
   * The instance we should use for this class.
   */
  private static MarinerMenuOrientationParser singleton = null;

  /**
   * Protected constructor; use getSingleton to obtain an instance.
   */
  protected MarinerMenuOrientationParser() {
  }

  /**
   * Lazily creates the shared instance on the first call, and every later call returns that same
   * object. The protected constructor keeps other callers outside the package and subclasses from
   * making more.
   */
  public static MarinerMenuOrientationParser getSingleton() {
    if (singleton == null)  {
      singleton = new MarinerMenuOrientationParser();
    }
    return singleton;
  }

  /**
   * Set the mariner-menu-orientation value on the StyleProperties
   *
   * @param value the value we want to set on the StyleProperties
   */
  public void setStyleProperties(StyleProperties properties, StyleValue value) {
    properties.setMarinerMenuOrientation(value);
  }

  /**
   * @see PropertyParser#parseExpressions
   */
  public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
          throws InvalidParamException {

    StyleValue styleValue = null;

    // Only the first value is examined, because this property takes a single keyword.
    CssValue value = expression.getValue();
    setByUser();
    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // inherit is checked first, so it yields StyleInherit rather than a keyword from the
    // orientation mapper.
    if(value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();
    } else if (value instanceof CssIdent) {
      styleValue = getStyleKeyword(value, kmf.
                                   getMarinerMenuOrientationKeywordMapper(), pc);
    } else {
      // Any value that is neither inherit nor an identifier is rejected with the property name in
      // the error.
      throw new InvalidParamException("value", expression.getValue(),
                                      getPropertyName(), pc);
    }
    // Now add the Priority flag and move on to the next expression
    setPriority(styleValue);
    // Consumes the single value so the expression moves past this property's value.
    expression.next();
    return styleValue;
  }

  public String getPropertyName() {
    return "mariner-menu-orientation";
  }
}
