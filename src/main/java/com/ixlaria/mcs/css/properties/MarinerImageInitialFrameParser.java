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
 * Parses mariner-image-initial-frame, accepting inherit or a number that is zero or more.
 */
public class MarinerImageInitialFrameParser extends PropertyParser implements CssOperator {
    private static String mark =
                    "(c) Example Corp 2002. All Rights Reserved.";
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerImageInitialFrameParser");
    private static MarinerImageInitialFrameParser singleton = null;


    /**
     * Get the shared MarinerImageInitialFrameParser, creating it if needed
     */
    public static MarinerImageInitialFrameParser getSingleton() {
        // Created on the first call; afterwards the same instance is returned.
        if(singleton == null) {
            singleton = new MarinerImageInitialFrameParser();
        }
        return singleton;
    }

  /**
   * Set the mariner-image-initial-frame style on the style properties.
   *
   * @param sp the StyleProperties to set the style on.
   * @param v the value of the mariner-image-initial-frame style property.
   */
   public void setStyleProperties(StyleProperties sp, StyleValue v) {
    sp.setMarinerImageInitialFrame(v);
   }

  /**
   * Parse the value of the mariner-image-initial-frame property
   *
   * Generic syntax : number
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

    // Runs before the value is checked, so it happens even if an exception follows.
    setByUser();

    // Inherit is handled first so that it never reaches the numeric branch.
    if(val.equals(PropertyParser.inherit)) {
        v = new StyleInherit();
    }
    else if (val instanceof CssNumber) {
       Double dval = (Double)val.get();
       // Written as a negated comparison so NaN is rejected along with negatives: 0 passes, -0.5
       // and NaN do not.
       if (!(dval >= 0)) {
           throw new InvalidParamException("negative-value", val.toString(), getPropertyName(), pc);
       }
       // The number is kept as a style number, not converted to a time as the frame-interval
       // parser does.
       v = getStyleNumberFromCssNumber(val);
    }
    else throw new
      InvalidParamException("value", expr.getValue(), getPropertyName(), pc);

    setPriority(v);

    // Skipped when an exception is thrown, leaving the expression on the rejected value.
    expr.next();
    return v;
  }

  /**
   * Get the property name
   */
   public String getPropertyName() {
    return "mariner-image-initial-frame";
  }

 /**
  * release resources
  */
 public void release() {
     super.release();
 }

}
