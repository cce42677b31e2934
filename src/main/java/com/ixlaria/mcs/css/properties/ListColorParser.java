package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;

/**
 * This class performs CSS property parsing for any properties that contain a
 * single color or a common single/multiple color in a StyleList
 * element.
 */
public abstract class ListColorParser extends GenericColorParser {

    private static String mark =
        "(c) Example Company 2002. All Rights Reserved.";

    /**
     * Logging category
     */
    private static LogDispatcher logger =
        new LogDispatcher(
        "com.ixlaria.mcs.css.properties.GenericColorParser");

    /**
     * Checks if the expression is an inherit statement; otherwise parses
     * each comma separated colour in the list and adds it to the result.
     *
     * @param expression The CSS expression that holds a colour property
     * @return A StyleList containing the colour values
     */
    public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
           throws InvalidParamException {

      StyleValue styleValue = null;
      ArrayList list = new ArrayList();
      CssValue value = expression.getValue();
      char op;
      setByUser();
      if (!value.equals(PropertyParser.inherit)) {
        while (!expression.end()) {
            value =  expression.getValue();
            op = expression.getOperator();
            if ((expression.getNextValue() == null) || (op == ',')) {
                  styleValue = getStyleValue(value, pc, true);
                  list.add(styleValue);
                  expression.next();
            }  else {
                String opString = new Character(op).toString();
                throw new InvalidParamException("operator", opString, null, pc);
            }
         }
       } else {
          styleValue =  new StyleInherit();
          list.add(styleValue);
       }
       StyleList sl = new StyleList();
       sl.setList(list);
       setPriority(sl);  
       return sl;
    }

   /**
    * Release any pooled objects.
    */
    public void release () {
        super.release();
    }
}
