package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This class performs parsing of CSS style sheet attributes describing the
 * list style position.
 */

public class ListStylePositionParser extends PropertyParser {
   private static String mark =
       "(c) Example Company 2002. All Rights Reserved.";

    /** Logging category */
    private static LogDispatcher logger =
        new LogDispatcher(
                "com.ixlaria.mcs.css.properties.ListStylePositionParser");

    /** static ListStylePositionParser object */
    private static ListStylePositionParser singleton = null;

    /**
     * Get a ListStylePositionParser singleton.
     * @return ListStylePositionParser singleton.
     */
    public static ListStylePositionParser getSingleton(){
        if (singleton == null) {
            singleton = new ListStylePositionParser();
        }
        return singleton;
    }

    /**
     * Set the list-style-position in the given style properties object.
     *
     * @param  styleProperties An instance of StyleProperties on which to set
     *                         the list style position property.
     * @param  styleValue The style value representing the list-style-position
     * of this element.
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
            styleProperties.setListStylePosition(styleValue);
    }

    /**
     * Method from PropertyParser, which parses expressions for the
     * list-style-position property. First, it checks for an inherit statement,
     * and then sees if the value is an instance of a keyword (inside or
     * outside).
     *
     * @param expression An instance of CssExpression containing the parsed
     *        list style position value.
     * @return The parsed style value.
     */
    public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
           throws InvalidParamException {

         StyleValue styleValue = null;
         CssValue value = expression.getValue();

         setByUser();
         KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
         if (value.equals(PropertyParser.inherit)) {
              styleValue = new StyleInherit();
         } else if (value instanceof CssIdent) {
             styleValue = getStyleKeyword(
             value, kmf.getListStylePositionKeywordMapper(), pc);
         } else {
             throw new InvalidParamException("value", expression.getValue(),
                                        getPropertyName(), pc);
         }
         setPriority(styleValue);
         return styleValue;
    }

    /**
     * Convenient method for getting the list-style-position property.
     *
     * @return String The name of the handled property.
     */
    public String getPropertyName() {
      return "list-style-position";
    }

   /**
    * Release any pooled objects.
    */
   public void release () {
       super.release();
   }
}
