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
 * Parses mariner-link-media, accepting inherit or a media keyword recognised by the keyword mapper
 * taken from the parser context.
 */
public class MarinerLinkMediaParser extends PropertyParser implements CssOperator {
    private static String mark =
                    "(c) Example Corp 2002. All Rights Reserved.";
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.MarinerLinkMediaParser");
    private static MarinerLinkMediaParser singleton = null;


    /**
     * Get the shared MarinerLinkMediaParser, creating it if needed
     */
    public static MarinerLinkMediaParser getSingleton() {
        // The instance is created on the first call and then returned unchanged by later calls.
        if(singleton == null) {
            singleton = new MarinerLinkMediaParser();
        }
        return singleton;
    }

  /**
   * Set the mariner-link-media style on the style properties.
   *
   * @param sp the StyleProperties to set the style on.
   * @param v the value of the mariner-link-media style property.
   */
   public void setStyleProperties(StyleProperties sp, StyleValue v) {
    sp.setMarinerLinkMedia(v);
   }

    /**
     * Parse the mariner-link-media property.
     *
     * Generic syntax : media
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

        // Called before the value is examined, so it has happened even when an exception is thrown
        // below.
        setByUser();

        //Get the keywordmapperfactory that applies to this parser context
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

        // Inherit is tested before the identifier branch so it becomes a StyleInherit instead of a
        // keyword lookup.
        if(val.equals(PropertyParser.inherit)) {
            v = new StyleInherit();
        } else if(val instanceof CssIdent) {
            // The accepted media keywords depend on the mapper the parser context supplies.
            v= getStyleKeyword(val, kmf.getMarinerLinkMediaKeywordMapper(),
                                            pc);
        } else {
            throw new InvalidParamException("value", expr.getValue(),
                                            getPropertyName(), pc);
        }

        // Every accepted branch, including inherit, reaches this line, so all results are given a
        // priority.
        setPriority(v);

        // Skipped on a throw, leaving the expression positioned on the rejected value.
        expr.next();
        return v;
    }

  /**
   * Get the property name
   */
   public String getPropertyName() {
    return "mariner-link-media";
  }

 /**
  * release resources
  */
 public void release() {
     super.release();
 }

}
