package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleString;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * The MarinerMenuSeparatorCharactersParser class represents the 
 * functionality needed to parse cssValue expressions that represent a
 * mariner-menu-separator-characters property.
 */
public class MarinerMenuSeparatorCharactersParser
    extends PropertyParser
    implements CssOperator {

  /**
   * Initialize the logger
   */
  private static LogDispatcher logger = new LogDispatcher
     ("com.ixlaria.mcs.css.properties.MarinerMenuSeparatorCharactersParser");

  /**
   * The copyright mark.
   */
  private static String mark =
      "(c) Example Corp 2002.  All Rights Reserved.";

  /**
   * The instance we should use for this class.
   */
  private static MarinerMenuSeparatorCharactersParser singleton = null;

  /**
   * Create the singleton instance of this class.
   */
  protected MarinerMenuSeparatorCharactersParser() {
  }

  /**
   * Returns the singleton instance of this class.
   */
  public static MarinerMenuSeparatorCharactersParser getSingleton() {
    // Lazily creates the shared instance on the first call, and every later call returns that same
    // object.
    if (singleton == null)  {
      singleton = new MarinerMenuSeparatorCharactersParser();
    }
    return singleton;
  }

  /**
   * @see PropertyParser#getPropertyName
   */
  public String getPropertyName() {
    return "mariner-menu-separator-characters";
  }

  /**
   * @see PropertyParser#parseExpressions
   */
  public StyleValue parseExpressions(ParserContext pc,
                                     CssExpression expression)
          throws InvalidParamException {

    StyleString styleString = null;
    // Only the first value is read. Any kind of value is accepted here, because none is checked
    // for inherit or a keyword before conversion.
    CssValue value1 = expression.getValue();

    setByUser();

    // Quotes are removed first, so the stored string holds only the separator text itself.
    String str = getUnquotedString(value1);
    styleString = (StyleString) getStyleStringFromString(str);
    setPriority(styleString);
    return styleString;
  }
  /**
   * @see PropertyParser#setStyleProperties
   */
  public void setStyleProperties(StyleProperties properties, StyleValue value) {
    properties.setMarinerMenuSeparatorCharacters(value);
  }
}
