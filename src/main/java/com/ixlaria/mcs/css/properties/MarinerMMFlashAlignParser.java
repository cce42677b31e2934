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
 * Parses mariner-mmflash-align, accepting inherit or an identifier that the context's keyword
 * mapper recognises.
 */
public class MarinerMMFlashAlignParser extends PropertyParser implements CssOperator {
    private static String mark =
                    "(c) Example Corp 2002. All Rights Reserved.";
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerMMFlashAlignParser");
    private static MarinerMMFlashAlignParser singleton = null;


    /**
     * Get the shared MarinerMMFlashAlignParser, creating it if needed
     */
    public static MarinerMMFlashAlignParser getSingleton() {
        // Builds the instance on first use and returns the same one on each later call.
        if(singleton == null) {
            singleton = new MarinerMMFlashAlignParser();
        }
        return singleton;
    }

  /**
   * Set the mariner-mmflash-align style on the style properties.
   *
   * @param sp the StyleProperties to set the style on.
   * @param v the value of the mariner-mmflash-align style property.
   */
   public void setStyleProperties(StyleProperties sp, StyleValue v) {
    sp.setMarinerMMFlashAlign(v);
   }

  /** 
   * Parse the mariner-mmflash-align property.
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

    // Called before the value is checked, so it has run even when an InvalidParamException
    // follows.
    setByUser();

    //Get the keywordmapperfactory that applies to this parser context
    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // Checked ahead of the identifier branch so that inherit yields a StyleInherit rather than a
    // keyword lookup.
    if(val.equals(PropertyParser.inherit)) {
        v = new StyleInherit();
    } else if(val instanceof CssIdent) {
        // The mapper is taken from the parser context, so the set of valid alignment keywords can
        // differ by context.
        v= getStyleKeyword(val, kmf.
                                    getMarinerMMFlashAlignKeywordMapper(), pc);
    } else {
        throw new InvalidParamException("value", expr.getValue(), getPropertyName(), pc);
    }
    setPriority(v);
      
    // Advanced only after a value was accepted; on a throw the expression stays on the bad value.
    expr.next();
    return v;
  }

  /** 
   * Get the property name
   */
   public String getPropertyName() {
    return "mariner-mmflash-align";
  }

 /**
  * release resources
  */
 public void release() {
     super.release();
 }

}
