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
 * The MarinerMenuSeparatorPositionParser class represents the
 * functionality needed to parse cssValue expressions that represent a
 * mariner-menu-separator-position property.
 */
public class MarinerMenuSeparatorPositionParser
    extends PropertyParser
    implements CssOperator {

  /**
   * Initialize the logger.
   */
  private static LogDispatcher logger = new LogDispatcher
     ("com.ixlaria.mcs.css.properties.MarinerMenuSeparatorPositionParser");

  /**
   * The copyright mark.
   */
  private static String mark =
      "(c) Example Corp 2002.  All Rights Reserved.";

  /**
   * The instance we should use for this class.
   */
  private static MarinerMenuSeparatorPositionParser singleton = null;

  /**
   * Constructor for this object.
   */
  protected MarinerMenuSeparatorPositionParser() {
  }

  /**
   * Lazily creates the shared instance on the first call, and every later call returns that same
   * object. The protected constructor keeps other callers outside the package and subclasses from
   * making more.
   */
  public static MarinerMenuSeparatorPositionParser getSingleton() {
    if (singleton == null)  {
      singleton = new MarinerMenuSeparatorPositionParser();
    }
    return singleton;
  }

  /**
   * Return the name of the property that this class handles.
   * @return The name of the property.
   */
  public String getPropertyName() {
    return "mariner-menu-separator-position";
  }

  /**
   * Parse the CSS Expression given. 
   * For this property that is:
   * - inherit, or
   * - an identifier known to the separator position keyword mapper
   * @param pc The parser context that holds context information.
   * @param expression The expression to parse.
   * @return An object representing the mapped return value.
   * @throws InvalidParamException If the expression is invalid.
   */
  public StyleValue parseExpressions(ParserContext pc,
                                     CssExpression expression)
          throws InvalidParamException {

    StyleValue styleValue = null;
    // Only the first value of the expression is examined.
    CssValue value = expression.getValue();
  
    setByUser();
    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // inherit is checked first, so it yields StyleInherit rather than a keyword from the separator
    // position mapper.
    if(value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();
    } else if ((value instanceof CssIdent)) {
      // Whether an identifier is valid is left to the separator position keyword mapper.
      styleValue = getStyleKeyword(value,
          kmf.getMarinerMenuSeparatorPositionKeywordMapper(), pc);
    } else{
      // Any value that is neither inherit nor an identifier, such as a number or URL, is rejected.
      throw new InvalidParamException("value", expression.getValue(),
                                      getPropertyName(), pc);
    }
    
    setPriority(styleValue);
    return styleValue;
  }

  /**
   * Set a mariner-menu-separator-position property onto the given
   * StyleProperties object.
   * @param properties The StyleProperties object to set the value on.
   * @param value The StyleValue object to set onto the StyleProperties 
   * object.
   */
  public void setStyleProperties(StyleProperties properties, StyleValue value) {
    properties.setMarinerMenuSeparatorPosition(value);
  }
}
