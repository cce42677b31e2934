package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parses mariner-line-gap, accepting inherit, a length or a bare number; apart from inherit, every
 * accepted value is stored as a style length.
 */
public class MarinerLineGapParser extends PropertyParser implements CssOperator {
    private static String mark =
                    "(c) Example Corp 2002. All Rights Reserved.";
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerLineGapParser");
    private static MarinerLineGapParser singleton = null;


    /**
     * Get the shared MarinerLineGapParser, creating it if needed
     */
    public static MarinerLineGapParser getSingleton() {
        // Created on first use; every later call returns the same instance.
        if(singleton == null) {
            singleton = new MarinerLineGapParser();
        }
        return singleton;
    }

  /**
   * Set the mariner-line-gap style on the style properties.
   *
   * @param sp the StyleProperties to set the style on.
   * @param v the value of the mariner-line-gap style property.
   */
   public void setStyleProperties(StyleProperties sp, StyleValue v) {
    sp.setMarinerLineGap(v);
   }

  /** Parse the mariner-line-gap property.
   *
   * Generic syntax : inherit | length | number
   * 
   * @param pc The parser context.
   * @param expr The css expression to parse.
   * @return The parsed Style value.
   * @throws InvalidParamException if the value does not match the syntax of
   *                               this property
   */
   public StyleValue parseExpressions(ParserContext pc, CssExpression expr)
                                                    throws InvalidParamException {

    StyleValue v = null;
    CssValue val = expr.getValue();

    // Runs before validation, so it has been called even when the value is rejected below.
    setByUser();

    if(val.equals(PropertyParser.inherit)) {
        v = new StyleInherit();
    }else if (val instanceof CssLength) {
        // Lengths are tested before bare numbers. Length conversion uses the parser context, and
        // number conversion does not.
        v = getStyleLengthFromCssLength(val, pc);
    }
    else if (val instanceof CssNumber) {
         // A unitless number is turned into a style length here, so a value such as 3 ends up the
         // same kind as a length.
         v = getStyleLengthFromCssNumber(val);
    }
    else throw new
        InvalidParamException("value", expr.getValue(), getPropertyName(), pc);

    setPriority(v);

    // Only reached when a value was accepted, so a rejected value stays current in the expression.
    expr.next();
    return v;
  }

  /**
   * Get the property name
   */
   public String getPropertyName() {
    return "mariner-line-gap";
  }

 /**
  * release resources
  */
 public void release() {
     super.release();
 }

}
