package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This class parses shorthand CSS list style statement.
 *
 */
public class ListStyleParser extends PropertyParser implements CssOperator {
    private static String mark =
        "(c) Example Company 2002. All Rights Reserved.";

    /** Logging category */
    private static LogDispatcher logger =
        new LogDispatcher(
                "com.ixlaria.mcs.css.properties.ListStyleParser");

    /** static ListStyleParser object */
    private static ListStyleParser singleton = null;

    /**
     * Get a ListStyleParser singleton.
     * @return ListStyleParser singleton.
     */
    public static ListStyleParser getSingleton(){
        if (singleton == null) {
            singleton = new ListStyleParser();
        }
        return singleton;
    }
    /**
     * Does nothing; the individual list style properties are set by the
     * parsers that handle them.
     *
     * @param  styleProperties An instance of StyleProperties.
     * @param  styleValue The style value representing the list-style
     * of this element.
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
    }

    /**
     * Parse the shorthand list-style statement, passing each value to the
     * list style type, position and image parsers in turn.
     *
     * @param expression An instance of CssExpression containing the parsed
     *        list-style value.
     * @return Always null.
     */
    public StyleValue parseExpressions(ParserContext pc, CssExpression expression)
            throws InvalidParamException {

        CssValue value = expression.getValue();
        char op = ' ';
        StyleValue styleValue = null;
        setByUser();

        if (value.equals(PropertyParser.inherit)) {
            StyleProperties sp = pc.getStyleProperties();
            StyleInherit si = new StyleInherit();
            sp.setListStyleType(si);
            sp.setListStyleImage(si);
            sp.setListStylePosition(si);
            expression.next();
            return null;
        }
        
        while ((value = expression.getValue()) != null) {
             op = expression.getOperator();
             if (value == null) {
                 break;
             } else {
                boolean parameterSet = false;
                //try all parsers
                try {
                    setProperty(pc, ListStyleTypeParser.getSingleton(), expression);
                    parameterSet = true;
                }  catch (InvalidParamException ip){ // try another parser
                }
                if (parameterSet == false) {
                    try {
                        setProperty(pc, ListStylePositionParser.getSingleton(), expression);
                        parameterSet = true;
                    }  catch (InvalidParamException ip){ // try another parser
                    }
                }
                if (parameterSet == false) {
                    try {
                        setProperty(pc, ListStyleImageParser.getSingleton(), expression);
                        parameterSet = true;
                    }  catch (InvalidParamException ip){ // no parser accepts the value
                        throw ip;
                    }
                }
                
                parameterSet = false;
                expression.next();
            
             }
          }
         return null;
    }

    public void setProperty(ParserContext pc, PropertyParser parser,
                  CssExpression expression) throws InvalidParamException{
        //this call to parseExpressions() will throw an exception
        //if there is an error, which is then caught in the
        //code above
        parser.setStyleProperties(pc.getStyleProperties(), parser.parseExpressions(pc, expression));
    }
    /**
     * Convenient method for getting the list-style property.
     *
     * @return String The name of the handled property.
     */
    public String getPropertyName() {
        return "list-style";
    }

    /**
     * Release any pooled objects.
     */
    public void release () {
        super.release();
    }
}
