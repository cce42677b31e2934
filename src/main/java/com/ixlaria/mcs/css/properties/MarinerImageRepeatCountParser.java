package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parses mariner-image-repeat-count, accepting inherit or a number that passes isPositive.
 */
public class MarinerImageRepeatCountParser extends PropertyParser implements CssOperator {
    private static String mark =
                    "(c) Example Corp 2002. All Rights Reserved.";
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerImageRepeatCountParser");
    private static MarinerImageRepeatCountParser singleton = null;


    /**
     * Get the shared MarinerImageRepeatCountParser, creating it if needed
     */
    public static MarinerImageRepeatCountParser getSingleton() {
        // The instance is built on the first call and reused for all later calls.
        if(singleton == null) {
            singleton = new MarinerImageRepeatCountParser();
        }
        return singleton;
    }

   /**
   * Set the mariner-image-repeat-count style on the style properties.
   *
   * @param sp the StyleProperties to set the style on.
   * @param v the value of the mariner-image-repeat-count style property.
   */
   public void setStyleProperties(StyleProperties sp, StyleValue v) {
    sp.setMarinerImageRepeatCount(v);
   }

  /** Parse the value of the mariner-image-repeat-count property
   *
   * Syntax : n+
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

    // Called before any checks, so it takes effect even for values that are then rejected.
    setByUser();

    // Tested first so that inherit yields a StyleInherit rather than being treated as a number.
    if(val.equals(PropertyParser.inherit)) {
        v = new StyleInherit();
    }
    else if (val instanceof CssNumber) {
        // Every number for which isPositive is false is reported with the negative-value key.
        if(!isPositive(val)) {
            throw new InvalidParamException("negative-value", val.toString(), getPropertyName(), pc);
        }
        else{
            // Stored as a style integer, unlike the initial-frame parser, which keeps a general
            // style number.
            v = getStyleIntegerFromCssNumber(val);
        }
    }
    else throw new
        InvalidParamException("value", expr.getValue(), getPropertyName(), pc);
      
      setPriority(v);

    // Advanced only on success; a thrown exception leaves the expression on the bad value.
    expr.next();
    return v;
  }

  /**
   * Get the property name
   */
   public String getPropertyName() {
    return "mariner-image-repeat-count";
  }

 /**
  * release resources
  */
 public void release() {
     super.release();
 }

}
