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
 * Parses mariner-fragment-list-position, accepting only inherit or an identifier that the
 * context's keyword mapper recognises; anything else is rejected.
 */
public class MarinerFragmentListPositionParser extends PropertyParser implements CssOperator {
    private static String mark =
                    "(c) Example Corp 2002. All Rights Reserved.";
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerFragmentListPositionParser");
    private static MarinerFragmentListPositionParser singleton = null;


    /**
     * Get the shared MarinerFragmentListPositionParser, creating it if needed
     */
    public static MarinerFragmentListPositionParser getSingleton() {
        // The instance is created on the first call, and later calls return that same instance.
        if(singleton == null) {
            singleton = new MarinerFragmentListPositionParser();
        }
        return singleton;
    }

  /**
   * Set the mariner-fragment-list-position style on the style properties.
   *
   * @param sp the StyleProperties to set the style on.
   * @param v the value of the mariner-fragment-list-position style property.
   */
   public void setStyleProperties(StyleProperties sp, StyleValue v) {
    sp.setMarinerFragmentListPosition(v);
   }

  /** 
   * Parse the mariner-fragment-list-position property.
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

    // This runs before the value is examined, so it has already been called when an
    // InvalidParamException is thrown below.
    setByUser();

    //Get the keywordmapperfactory that applies to this parser context
    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // Inherit is tested ahead of the identifier branch so that it becomes a StyleInherit instead
    // of being looked up as a keyword.
    if(val.equals(PropertyParser.inherit)) {
        v = new StyleInherit();
    } else if(val instanceof CssIdent) {
        // The mapper comes from the parser context, so which identifiers are accepted can differ
        // between contexts.
        v= getStyleKeyword(val, kmf.getMarinerFragmentListPositionKeywordMapper(), pc);
    } else {
        throw new InvalidParamException("value", expr.getValue(), getPropertyName(), pc);
    }
    setPriority(v);
      
    // Reached only on success; after a throw the expression is still positioned on the rejected
    // value.
    expr.next();
    return v;
  }

  /** 
   * Get the property name
   */
   public String getPropertyName() {
    return "mariner-fragment-list-position";
  }

 /**
  * release resources
  */
 public void release() {
     super.release();
 }

}
