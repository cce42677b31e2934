package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * The MarinerMenuSeparatorRepeatParser class represents the
 * functionality needed to parse cssValue expressions that represent a
 * mariner-menu-separator-repeat property.
 */
public class MarinerMenuSeparatorRepeatParser
    extends PropertyParser
    implements CssOperator {

  /**
   * Initialize the logger.
   */
  private static LogDispatcher logger = new LogDispatcher
     ("com.ixlaria.mcs.css.properties.MarinerMenuSeparatorRepeatParser");

  /**
   * The copyright mark.
   */
  private static String mark =
      "(c) Example Corp 2002.  All Rights Reserved.";

  /**
   * The instance we should use for this class.
   */
  private static MarinerMenuSeparatorRepeatParser singleton = null;

  /**
   * Make the constructor protected.
   */
  protected MarinerMenuSeparatorRepeatParser() {
  }

  /**
   * Returns the singleton instance of this parser.
   */
  public static MarinerMenuSeparatorRepeatParser getSingleton() {
    // Lazily creates the shared instance on the first call, and every later call returns that same
    // object. The protected constructor keeps other callers outside the package and subclasses
    // from making more.
    if (singleton == null)  {
      singleton = new MarinerMenuSeparatorRepeatParser();
    }
    return singleton;
  }

  /**
   * The name of the property that this class parses.
   */
  public String getPropertyName() {
    return "mariner-menu-separator-repeat";
  }

  /**
   * Parse the CSS Expression given.
   * For this property that is:
   * - a number, which must not be negative
   * @param pc The parser context that holds context information.
   * @param expression The expression to parse.
   * @return An object representing the mapped return value.
   * @throws InvalidParamException If the expression is invalid.
   */
  public StyleValue parseExpressions(ParserContext pc,
                                     CssExpression expression)
          throws InvalidParamException {
    StyleValue  styleValue = null;
    CssValue value = expression.getValue();

    setByUser();

    // Only a number is accepted. inherit and keywords are not handled here and fall to the generic
    // value error.
    if (value instanceof CssNumber) {
      // A number that fails isPositive is reported under the negative-value key, using the
      // number's text.
      if (isPositive(value)) {
        // The accepted number is stored as an integer style value rather than as the raw CSS
        // number.
        styleValue = getStyleIntegerFromCssNumber(value);
      } else {
        throw new InvalidParamException("negative-value", value.toString(),
                                          getPropertyName(), pc);
      }
    } else {
      throw new InvalidParamException("value", expression.getValue(),
                                      getPropertyName(), pc);
    }

    setPriority(styleValue);
    return styleValue;
  }

  public void setStyleProperties(StyleProperties properties, StyleValue value) {
    properties.setMarinerMenuSeparatorRepeat(value);
  }
}
