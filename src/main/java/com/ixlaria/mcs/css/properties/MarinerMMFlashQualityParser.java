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
 * Parses mariner-mmflash-quality, accepting inherit or an identifier known to the keyword mapper
 * from the parser context.
 */
public class MarinerMMFlashQualityParser extends PropertyParser implements CssOperator {
    private static String mark =
                    "(c) Example Corp 2002. All Rights Reserved.";
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerMMFlashQualityParser");
    private static MarinerMMFlashQualityParser singleton = null;


    /**
     * Get the shared MarinerMMFlashQualityParser, creating it if needed
     */
    public static MarinerMMFlashQualityParser getSingleton() {
        // Created on the first call; every later call returns that instance.
        if(singleton == null) {
            singleton = new MarinerMMFlashQualityParser();
        }
        return singleton;
    }

  /**
   * Set the mariner-mmflash-quality style on the style properties.
   *
   * @param sp the StyleProperties to set the style on.
   * @param v the value of the mariner-mmflash-quality style property.
   */
   public void setStyleProperties(StyleProperties sp, StyleValue v) {
    sp.setMarinerMMFlashQuality(v);
   }

  /** 
   * Parse the mariner-mmflash-quality property.
   *
   * @param pc The parser context.
   * @param expr The css expression to parse.
   * @return The parsed Style value.
   * @throws InvalidParamException if the value is not valid
   */
   public StyleValue parseExpressions(ParserContext pc, CssExpression expr)
                                                    throws InvalidParamException {

    StyleValue v = null;
    CssValue val = expr.getValue();

    // Runs before validation, so it has been called even for values that are then rejected.
    setByUser();

    //Get the keywordmapperfactory that applies to this parser context
    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // Inherit is tested first so it becomes a StyleInherit and is never looked up as a quality
    // keyword.
    if(val.equals(PropertyParser.inherit)) {
        v = new StyleInherit();
    } else if(val instanceof CssIdent) {
        // The valid quality keywords come from the mapper the parser context supplies, so they can
        // vary by context.
        v =
            getStyleKeyword(val, 
                            kmf.getMarinerMMFlashQualityKeywordMapper(), pc);
    } else {
        throw new InvalidParamException("value", expr.getValue(), getPropertyName(), pc);
    }
    setPriority(v);
      
    // Only reached on success, so after a throw the expression still points at the rejected value.
    expr.next();
    return v;
  }

  /** 
   * Get the property name
   */
   public String getPropertyName() {
    return "mariner-mmflash-quality";
  }

 /**
  * release resources
  */
 public void release() {
     super.release();
 }

}
