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
 * Parses mariner-link-style, accepting inherit or an identifier known to the context's keyword
 * mapper; other value types are rejected.
 */
public class MarinerLinkStyleParser extends PropertyParser implements CssOperator {
    private static String mark =
                    "(c) Example Corp 2002. All Rights Reserved.";
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerLinkStyleParser");
    private static MarinerLinkStyleParser singleton = null;


    /**
     * Get the shared MarinerLinkStyleParser, creating it if needed
     */
    public static MarinerLinkStyleParser getSingleton() {
        // Created on the first call; later calls return that same instance.
        if(singleton == null) {
            singleton = new MarinerLinkStyleParser();
        }
        return singleton;
    }

  /**
   * Set the mariner-link-style style on the style properties.
   *
   * @param sp the StyleProperties to set the style on.
   * @param v the value of the mariner-link-style style property.
   */
   public void setStyleProperties(StyleProperties sp, StyleValue v) {
    sp.setMarinerLinkStyle(v);
   }

  /** 
   * Parse the mariner-link-style property.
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

    // Runs before any validation, so it has taken effect even if the value is then rejected.
    setByUser();

    //Get the keywordmapperfactory that applies to this parser context
    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // Inherit is handled first so that it is not sent to the keyword mapper as an ordinary
    // identifier.
    if(val.equals(PropertyParser.inherit)) {
        v = new StyleInherit();
    } else if(val instanceof CssIdent) {
        // Which identifiers are valid depends on the mapper obtained from the parser context.
        v= getStyleKeyword(val, kmf.getMarinerLinkStyleKeywordMapper(), pc);
    } else {
        throw new InvalidParamException("value", expr.getValue(), getPropertyName(), pc);
    }
    setPriority(v);
      
    // Reached only on success; a rejected value leaves the expression positioned on it.
    expr.next();
    return v;
  }

  /**
   * Get the property name
   */
   public String getPropertyName() {
    return "mariner-link-style";
  }

 /**
  * release resources
  */
 public void release() {
     super.release();
 }

}
