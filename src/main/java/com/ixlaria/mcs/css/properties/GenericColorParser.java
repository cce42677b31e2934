package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssColor;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.css.values.RGB;
import com.ixlaria.mcs.themes.StyleColor;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parent class for all Generic Color Parsers (Border, Column, Background, etc)
 */
public abstract class GenericColorParser extends PropertyParser
        implements CssOperator {
  private static String mark =
    "(c) Example Corp 2002. All Rights Reserved.";

  private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.css.properties.GenericColorParser");

  /**
   * Off by default. Only the two-argument getStyleValue reads it, so it must be switched on before
   * parsing for transparent to be recognised.
   */
  protected boolean supportsTransparent = false;

  /**
   * Return the StyleValue from the CssValue
   * @param value the CssValue
   * @param pc the parser context
   * @return StyleValue the StyleValue
   * @throws com.ixlaria.mcs.css.util.InvalidParamException
   */
  protected StyleValue getStyleValue(CssValue value, ParserContext pc)
           throws InvalidParamException {
    return getStyleValue(value, pc, supportsTransparent);
  }

  /**
   * Return the StyleValue from the CssValue
   * @param value the CssValue
   * @param pc the parser context
   * @param supportsTransparentValue whether the color property supports the transparent value or not
   * @return StyleValue the StyleValue
   * @throws com.ixlaria.mcs.css.util.InvalidParamException
   */
  protected StyleValue getStyleValue(CssValue value, ParserContext pc,
                                     boolean supportsTransparentValue)
          throws InvalidParamException {
    StyleValue styleValue = null;

    KeywordMapperFactory kmf = pc.getKeywordMapperFactory();

    if (value instanceof CssIdent) {
      // transparent is special only when allowed. Otherwise it takes the colour-name path like any
      // other identifier. Its index always comes from the background-color mapper, whatever
      // property is being parsed.
      if (supportsTransparentValue && "transparent".equals(
              (String) value.get())) {
        StyleKeyword sc = new StyleKeyword();
        sc.setEnumerationValue(getKeywordIndex("transparent",
                kmf.getBackgroundColorKeywordMapper(), pc));
        styleValue = sc;
      } else {
        // Keyword must be a color name

        CssColor c = new CssColor();
        c.set((String) value.get(), pc);
        StyleColor sc = new StyleColor();
        sc.setName(getKeywordIndex(c.getColorString(),
                kmf.getColorNameKeywordMapper(), pc));
        // Type codes used here are 0 for a named colour, 1 for a packed hash value, and 2 for
        // separate red, green and blue components.
        sc.setType(0);
        styleValue = sc;
      }


    } else if (value instanceof CssColor) {
      StyleColor sc = new StyleColor();

      switch (((CssColor) value).getType()) {

        // Named color
        case 0:
          sc.setName(getKeywordIndex(((CssColor) value).getColorString(),
                  kmf.getColorNameKeywordMapper(), pc));
          sc.setType(0);
          break;

        // RGB color
        case 1:
          RGB rgb = ((CssColor) value).getRGB();

          String hashColour = rgb.getHashColor();

          // A null hash string means the colour was given as components rather than in hash form.
          if (hashColour == null) {
            sc.setRed((Double) rgb.getRed());
            sc.setGreen((Double) rgb.getGreen());
            sc.setBlue((Double) rgb.getBlue());
            sc.setType(2);
          } else {
            // Expand the short form by doubling each digit
            if (hashColour.length() == 3) {
              StringBuffer digits = new StringBuffer(6);
              for (int i = 0; i < 3; i++) {
                digits.append(hashColour.charAt(i));
                digits.append(hashColour.charAt(i));
              }
              // For example, "f0a" becomes "ff00aa", which parses to 0xFF00AA, or 16711850.
              sc.setRGB(Integer.parseInt(digits.toString(), 16));
            } else {
              // Integer.parseInt in base 16 throws NumberFormatException on a leading '#' or any
              // non-hex character, so the hash string must be bare digits. Six digits top out at
              // 0xFFFFFF and always fit in an int.
              sc.setRGB(Integer.parseInt(hashColour, 16));
            }
            sc.setType(1);
          }

          break;

      }

      styleValue = sc;

    } else {
      throw new InvalidParamException("value",
              value.toString(), getPropertyName(), pc);
    }
    return styleValue;
  }

  /**
   * Parse the expressions into discrete properties and add them to the styletable
   *
   * @param pc the parser context
   * @param expression the expression
   * @return StyleValue the StyleValue
   * @exception InvalidParamException on error
   */
  public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
          throws InvalidParamException {
    StyleValue styleValue = null;

    setByUser();

    CssValue value = expression.getValue();

    if (value.equals(PropertyParser.inherit)) {
      styleValue = new StyleInherit();

    } else {
      // The operator is read before the colour is converted, and the colour is converted before
      // the operator is checked. This way a bad colour is reported ahead of a stray operator.
      char op = expression.getOperator();
      // Read the color
      styleValue = getStyleValue(value, pc);
      if (op != ' ') {
        //todo: the operator check is a bit pointless for this one
        // because individal properties dont use any operator. Perhaps
        // we should allow spaces around the value.
        String opString = new Character(op).toString();
        throw new InvalidParamException("operator", opString, null, pc);
      }
      // Only the colour branch advances. The inherit branch leaves the position unchanged before
      // end().
      expression.next();
    }
    setPriority(styleValue);

    expression.end();
    return styleValue;
  }

  /**
   * Sets whether the color property supports the transparent value or not
   * @param supportsTransparent a boolean
   */
  public void setSupportsTransparent(boolean supportsTransparent) {
    // Takes effect for later calls of the one-argument getStyleValue on this instance.
    this.supportsTransparent = supportsTransparent;
  }

  /**
   * Gets whether the color property supports the transparent value or not
   * @return supportsTransparent a boolean
   */
  public boolean isSupportsTransparent() {
    return supportsTransparent;
  }

  public void release() {
    super.release();
  }

}
