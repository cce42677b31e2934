package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssInvalid;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * The MarinerMMFlashScaledAlignParser class represents the
 * functionality needed to parse cssValue expressions that represent a
 * mariner-mmflash-scaled-align property.
 */
public class MarinerMMFlashScaledAlignParser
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
  private static LogDispatcher logger =
    new LogDispatcher(
      "com.ixlaria.mcs.css.properties.MarinerMMFlashScaledAlignParser");

  /**
   * The instance we should use for this class.
   */
  private static MarinerMMFlashScaledAlignParser singleton = null;

  /**
   * Lazily creates the shared instance on the first call, and every later call returns that same
   * object.
   */
  public static MarinerMMFlashScaledAlignParser getSingleton() {
    if (singleton == null)  {
      singleton = new MarinerMMFlashScaledAlignParser();
    }
    return singleton;
  }

  /**
   * Set the mariner-mmflash-scaled-align value on the StyleProperties
   *
   * @param value the value we want to set on the StyleProperties
   */
  public void setStyleProperties(StyleProperties properties, StyleValue value) {
    properties.setMarinerMMFlashScaledAlign(value);
  }

  /**
   * @see PropertyParser#parseExpressions
   */
  public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
      throws InvalidParamException {

    StyleValue  styleValue = null;
    StyleValue  horizontal = null;
    StyleValue  vertical = null;
    boolean usedSecondVal = false;

    setByUser();
    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // Reads the first value and the operator after it, then advances so that value2 is the
    // candidate vertical alignment. The expression is stepped back below if value2 ends up unused.
    CssValue value1 = expression.getValue();
    char op1 = expression.getOperator();
    expression.next();
    CssValue value2 = expression.getValue();
    expression.getOperator();

    // The operator between the two values must be a space
    if (op1 != SPACE) {
      throw new InvalidParamException("operator", (new Character(op1)).toString(), pc);
    } else {
      // Ensure both values are valid
      if (value1 instanceof CssInvalid) {
        // Points the expression at the first value, index 0, before throwing.
        expression.setIndex(0);
        throw new InvalidParamException("value", value1,
                                           getPropertyName(), pc);
      } else if (value2 instanceof CssInvalid) {
        // Points the expression at the second value, index 1, before throwing.
        expression.setIndex(1);
        throw new InvalidParamException("value", value2,
                                        getPropertyName(), pc);
      } else if(value1.equals(PropertyParser.inherit)) {
        // inherit covers both alignments, so value2 is not used and no StylePair is built.
        styleValue = new StyleInherit();
        setPriority(styleValue);
      } else if (value1 instanceof CssIdent) {
        // The horizontal part comes from the first identifier. If value2 is not an identifier,
        // vertical stays null.
        horizontal = getStyleKeyword(value1, kmf.
                                     getMarinerMMFlashXScaledAlignKeywordMapper(), pc);
        // Check value2 and create a StylePair to attach the two together.
        if ((value2 instanceof CssIdent)){
                vertical = getStyleKeyword(value2, kmf.
                                              getMarinerMMFlashYScaledAlignKeywordMapper(), pc);
                usedSecondVal = true;
        }
      } else {
        throw new InvalidParamException("value", value1,
                                            getPropertyName(), pc);
      }
    }

    // If value2 was not taken as the vertical alignment, step back so that value is not consumed
    // by this property.
    if(!usedSecondVal){
          expression.prev();
    }

    // A null here means value1 was an identifier. Two identifiers give a pair of both mapped
    // keywords. One identifier followed by a non-identifier gives a pair whose second part is
    // null.
    if (styleValue == null) {
      styleValue = new StylePair();
      ((StylePair)styleValue).setFirst(horizontal);
      ((StylePair)styleValue).setSecond(vertical);
    }

    // Now add the Priority flag
    setPriority(styleValue);
    return styleValue;
  }


  public String getPropertyName() {
    return "mariner-mmflash-scaled-align";
  }
}
