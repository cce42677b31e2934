package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleBitSet;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;

/**
 * Get a CssExpression from a ValueParser and convert to a style parameter.
 *
 */
public class TextDecorationParser extends PropertyParser {
    
    private static String mark = "(c) Example Company 2002. " +
            "All Rights Reserved.";    
    
    /**
     * A logger.
     */
    private static LogDispatcher logger = 
            new LogDispatcher("com.ixlaria.mcs.css.properties." +
                              "TextDecorationParser");
    
    /**
     * A singleton of this class
     */
    private static TextDecorationParser singleton = null;
    
    private ArrayList values;
    
    private int currentIndex = 0;
    
    /**
     * Get the singleton of this parser class.
     *
     * @return A shared instance of TextDecorationParser.
     */
    public static TextDecorationParser getSingleton() {
        // The instance is built on first use, and later calls share it.
        if (singleton == null) {
            singleton = new TextDecorationParser();
        }
        return singleton;
    }
    
    // javadoc inherited
    public void setStyleProperties(StyleProperties sprs, StyleValue sv)
            {
        sprs.setTextDecoration(sv);
    }
    
    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc,
                                                           CssExpression exp)
            throws InvalidParamException {

        StyleValue tmpSV = null;
        // process expression setting the priority as false
        CssValue tmpv = exp.getValue();
        setByUser();
        
        // get a keyword factory for this parser
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
        
        // check if it is not inherited 
        if (tmpv.equals(PropertyParser.inherit)) {
            // Inherit is handled before the none and bitset logic.
            tmpSV = new StyleInherit();
        } else if (tmpv instanceof CssIdent) {
            // mask the values for text-decoration property
            KeywordMapper tdk = kmf.getTextDecorationKeywordMapper();
            
            // if value is not NONE create a bitset else keyword
            if (!(tmpv.equals(PropertyParser.none))) {
                // Only the first value is compared with none. Otherwise, each keyword in the list
                // sets one bit, so several keywords combine into one value.
                StyleBitSet tmpSB = new StyleBitSet();
                
                // number of values in the text-decoration structure
                tmpSB.setSize(4);
                // Mapper indices are used one-based. Index n sets bit n-1, so indices 1 to 4 fill
                // the four bits, and an index of 0 is rejected as an invalid value.
                int value = 0;
                // This walks every value in the expression, not just the first.
                while (!(exp.end())) {
                    // check if this value is a valid ident
                    if (tmpv instanceof CssIdent) {
                        value = getKeywordIndex((String)tmpv.get(), tdk, pc);
                        
                        // set the valid value in the bitset
                        if ((value-1) != -1) {
                            // check if its not set before
                            if (!tmpSB.getBit(value-1)) {
                                // A keyword that appears twice throws "same-value" instead of
                                // being ignored.
                                tmpSB.setBit(value-1);
                            } else {
                                // same value sent
                                throw new InvalidParamException("same-value",
                                                                exp.getValue(),
                                                                getPropertyName(),
                                                                pc);
                            }
                        } else {
                            // for some reason the value is not valid
                            throw new InvalidParamException("value",
                                                            exp.getValue(),
                                                            getPropertyName(),
                                                            pc);
                        }
                    } else {
                        // the value is not a valid ident
                        throw new InvalidParamException("value",
                                                        exp.getValue(),
                                                        getPropertyName(),
                                                        pc);
                    }
                    // The expression moves forward before the end check, so getValue is only
                    // called while a value remains.
                    exp.next();
                    if (!(exp.end())) {
                        tmpv = exp.getValue();
                    }
                }
                // The bitset is returned only after every value has been accepted. Any error
                // throws before this point.
                tmpSV = tmpSB;
            } else {
                System.out.println("Keyword for TextDecoration");
                // if value is NONE then create the none keyword
                StyleKeyword tmpSK = new StyleKeyword();
                // None is stored as a plain keyword holding its mapper index, not as a bitset.
                tmpSK.setEnumerationValue(getKeywordIndex("none", tdk, pc));
                tmpSV = tmpSK;
            }
        } else {
            // for some reason the value is not valid
            throw new InvalidParamException("value", exp.getValue(),
                                            getPropertyName(),
                                            pc);
        }
        
        // set the priority to this property value
        setPriority(tmpSV);
        
        return tmpSV;
    }
    
    // javadoc inherited
    public String getPropertyName() {
        return "text-decoration";
    }
    
    // javadoc inherited
    public void release() {
        super.release();
        values = null;
    }
}
