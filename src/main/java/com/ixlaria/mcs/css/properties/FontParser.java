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
 * A parser for font property statements
 * @todo allow for errors
 */
public class FontParser extends PropertyParser implements CssOperator {
  private static String mark =
    "(c) Example Corp 2002. All Rights Reserved.";

  private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.css.properties.FontParser");

  /**
   * Created lazily on the first call to getSingleton and shared by every caller after that.
   */
  private static FontParser singleton = null;
  /**
   * Returns a singleton of this FontParser object
   */
  public static FontParser getSingleton(){
    if (FontParser.singleton==null){
      FontParser.singleton = new FontParser();
    }
    return FontParser.singleton;
  }

  public void setStyleProperties(StyleProperties styleProperties,
                                 StyleValue styleValue) {
  }

  /**
   * Parse the expressions into discrete properties and add them to the styletable
   * <p/>
   * <code>font</code>-property :
   * [[ <font-style> || <font-variant> || <font-weight> ]? <font-size> [ / <line-height> ]? <font-family> ]
   * TODO allow multiple expressions
   * @param pc the parser context
   * @param expression the expression
   * @return StyleValue null
   * @exception InvalidParamException on error
   */
  public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
          throws InvalidParamException {
    CssValue value = expression.getValue();
    char op = ' ';
    StyleValue styleValue = null;

    setByUser();

    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    if (value.equals(PropertyParser.inherit)) {
      // Make one instance of StyleInherit so that a large number of different instances of it do not have to be created
      StyleProperties sp = pc.getStyleProperties();
      // The same StyleInherit goes to all six sub-properties. The shorthand leaves font-stretch
      // and font-size-adjust untouched.
      StyleInherit si = new StyleInherit();
      sp.setFontStyle(si);
      sp.setFontVariant(si);
      sp.setFontWeight(si);
      sp.setFontSize(si);
      sp.setLineHeight(si);
      sp.setFontFamily(si);

      // Step past inherit and return at once, so any tokens after it are not examined.
      expression.next();
      return null;
    } else {
      if (value instanceof CssIdent) {
        try {
          // An identifier is first tried as a system font keyword. If that lookup throws, the
          // exception is swallowed and the same token, not yet advanced, falls through to the
          // sub-property loop below.
          styleValue = getStyleKeyword(value,
                  kmf.getMarinerSystemFontKeywordMapper(), pc);
          expression.next();
          //FIXME gotta set the styletable with the systemfont
          pc.getStyleProperties();
          return null;
        } catch (InvalidParamException ip) {
          // more than likely one of the expected elements
          // it could be an error but there is no way to know
        }

      }
    }

    // [[ <font-style> || <font-variant> || <font-weight> ]
    while ((value = expression.getValue()) != null) {
      op = expression.getOperator();

      if (value == null){
        break;
      }

      // Each token is offered to the sub-property parsers in a fixed order, and the first one that
      // does not throw takes it. A token accepted by an earlier parser never reaches a later one.
      // A token that every parser rejects is dropped without any error.
      boolean parameterSet = false;
      // <font-style>
      try {
        setProperty(pc, FontStyleParser.getSingleton(), expression);
        parameterSet = true;
      } catch (InvalidParamException ip) {
      }

      // <font-variant>
      if (!parameterSet) {
        try {
          setProperty(pc, FontVariantParser.getSingleton(), expression);
          parameterSet = true;
        } catch (InvalidParamException ip) {
        }
      }

      // <font-weight>
      if (!parameterSet) {
        try {
          setProperty(pc, FontWeightParser.getSingleton(), expression);
          parameterSet = true;
        } catch (InvalidParamException ip) {
        }
      }

      // <font-size>
      if (!parameterSet) {
        try {
          setProperty(pc, FontSizeParser.getSingleton(), expression);
          parameterSet = true;
        } catch (InvalidParamException ip) {
        }
      }

      // <line-height>
      if (!parameterSet) {
        try {
          setProperty(pc, LineHeightParser.getSingleton(), expression);
          parameterSet = true;
        } catch (InvalidParamException ip) {
        }
      }

      // <font-family>
      if (!parameterSet) {
        try {
          setProperty(pc, FontFamilyParser.getSingleton(), expression);
          parameterSet = true;
        } catch (InvalidParamException ip) {
        }
      }
      // reset
      parameterSet = false;

      // Move to the next token whether or not any parser accepted this one.
      expression.next();
    }
    return null;
  }

  /**
   * Set the property on the parser context
   * @param e the expression
   * @param p the parser
   * @param pc the parser context
   * @throws InvalidParamException on error
   */
  public void setProperty(ParserContext pc, PropertyParser p, CssExpression e) throws InvalidParamException {
    // Any InvalidParamException from the parser propagates, and the shorthand loop reads it as
    // "not this sub-property".
    p.setStyleProperties(pc.getStyleProperties(), p.parseExpressions(pc, e));
  }


  /**
   * Returns the CSS property name that this parser handles
   * @return String "font"
   */
  public String getPropertyName() {
    return "font";
  }

  public void release() {
    super.release();
  }

}
