package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssTime;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parses mariner-image-frame-interval, accepting inherit, a plain number or a time value; any
 * other value type is rejected.
 */
public class MarinerImageFrameIntervalParser extends PropertyParser implements CssOperator {
    private static String mark =
                    "(c) Example Corp 2002. All Rights Reserved.";
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerImageFrameIntervalParser");
    private static MarinerImageFrameIntervalParser singleton = null;


    /**
     * Get the shared MarinerImageFrameIntervalParser, creating it if needed
     */
    public static MarinerImageFrameIntervalParser getSingleton() {
        // Created on first use; later calls return the same instance.
        if(singleton == null) {
            singleton = new MarinerImageFrameIntervalParser();
        }
        return singleton;
    }

  /**
   * Set the mariner-image-frame-interval style on the style properties.
   *
   * @param sp the StyleProperties to set the style on.
   * @param v the value of the mariner-image-frame-interval style property.
   */
   public void setStyleProperties(StyleProperties sp, StyleValue v) {
    sp.setMarinerImageFrameInterval(v);
   }

  /**
   * Parse the value of the mariner-image-frame-interval property
   *
   * Generic syntax : number | time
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

    // Called before validation, so it has taken effect even when the value is then rejected.
    setByUser();

    if(val.equals(PropertyParser.inherit)) {
        v = new StyleInherit();
    }
    else if (val instanceof CssNumber) {
       Double dval = (Double)val.get();
       // The negated test rejects NaN as well as negatives: -1 and NaN throw, while 0 and 2.5
       // pass.
       if (!(dval >= 0)) {
           throw new InvalidParamException("negative-value", val.toString(), getPropertyName(), pc);
       } else{
           // A bare number is converted to a time here, so both branches below produce a style
           // time.
           v = getStyleTimeFromCssNumber(val);
       }
    }
    else if (val instanceof CssTime) {
       // Time values are converted with the parser context, which the bare-number branch does not
       // use.
       v = getStyleTimeFromCssTime(val, pc);
    }
    else throw new
      InvalidParamException("value", expr.getValue(), getPropertyName(), pc);
      
    setPriority(v);

    // Only reached on success, so a rejected value leaves the expression positioned on it.
    expr.next();
    return v;
  }

  /**
   * Get the property name
   */
   public String getPropertyName() {
    return "mariner-image-frame-interval";
  }

 /**
  * release resources
  */
 public void release() {
     super.release();
 }

}
