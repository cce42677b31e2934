package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * A parser for font-weight property statements
 * @todo allow for errors
 */
public class FontWeightParser extends PropertyParser
        implements CssFontConstants, CssOperator {
  private static String mark =
    "(c) Example Corp 2002. All Rights Reserved.";

  private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.css.properties.FontWeightParser");

  private static FontWeightParser singleton = null;
  /**
   * Returns a singleton of this FontWeightParser object
   */
  public static FontWeightParser getSingleton(){
    if (FontWeightParser.singleton==null){
      FontWeightParser.singleton = new FontWeightParser();
    }
    return FontWeightParser.singleton;
  }

  public void setStyleProperties(StyleProperties styleProperties,
                                 StyleValue styleValue) {
    styleProperties.setFontWeight(styleValue);
  }

  /**
   * Parse the expressions into discrete properties and add them to the styletable
   * <p/>
   * <code>font-weight</code>-property : normal | bold | bolder | lighter |
   * &lt;number&gt; | inherit
   * @param pc the parser context
   * @param expression the expression
   * @return StyleValue the styleValue
   * @exception InvalidParamException on error
   */
  public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
          throws InvalidParamException {
    StyleValue styleValue = null;

    CssValue value = expression.getValue();

    setByUser();

    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    // inherit is handled before the identifier branch so it is not looked up as a weight keyword.
    if (value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();

    } else if (value instanceof CssIdent) {
      // Named weights go straight to the font-weight mapper.
      styleValue = getStyleKeyword(value, kmf.getFontWeightKeywordMapper(), pc);

    } else if (value instanceof CssNumber) {
      // Numeric weights are looked up as keywords
      int weight = ((Double) value.get()).intValue();
      // intValue() truncates toward zero, so 400.0 becomes "400" and 650.7 becomes "650". The
      // mapper sees only whole-number text and decides whether it names a weight.
      styleValue = getStyleKeyword(Integer.toString(weight),
              kmf.getFontWeightKeywordMapper(), pc);

    } else {
      // Lengths, percentages and other values are refused. In the font shorthand a refusal here
      // passes the token on to font-size, so a number that fails this lookup can still be read as
      // a size.
      throw new InvalidParamException("value",
              expression.getValue(), getPropertyName(), pc);
    }

    setPriority(styleValue);
    return styleValue;
  }

  /**
   * Returns the CSS property name that this parser handles
   * @return String "font-weight"
   */
  public String getPropertyName() {
    return "font-weight";
  }

  public void release(){
    super.release();
  }

}
