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

/**
 * The MarinerMenuLinkStyleParser class represents the functionality
 * needed to parse cssValue expressions that represent a mariner-menu-link-style
 * property.
 */
public class MarinerMenuLinkStyleParser
  extends PropertyParser
  implements CssOperator {

  /**
   * Set the mariner-menu-link-style value on the StyleProperties
   *
   * @param value the value we want to set on the StyleProperties
   */
  public void setStyleProperties(StyleProperties properties, StyleValue value) {
    properties.setMarinerMenuLinkStyle(value);
  }

  /**
   * @see PropertyParser#parseExpressions
   */
  public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
      throws InvalidParamException {

    // Only the first value is examined, because this property takes a single keyword.
    CssValue value = expression.getValue();
    setByUser();

    KeywordMapperFactory mapperFactory = pc.getKeywordMapperFactory();

    StyleValue styleValue = null;

    // inherit is checked first, so it yields StyleInherit rather than a mapped link style keyword.
    if (value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();
    } else if (value instanceof CssIdent) {
      styleValue = getStyleKeyword(value,
                                   mapperFactory.
                                       getMarinerMenuLinkStyleKeywordMapper(), pc);
    } else {
      throw new InvalidParamException("value", expression.getValue(),
                                      getPropertyName(), pc);
    }
    // Now add the Priority flag and move on to the next expression
    setPriority(styleValue);
    // Consumes the single value so the expression moves past this property's value.
    expression.next();
    return styleValue;
  }

  public String getPropertyName() {
    return "mariner-menu-link-style";
  }
}
