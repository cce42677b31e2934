package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssString;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleString;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Get a CssExpression from a ValueParser and convert to a style parameter.
 */
public class TextAlignParser extends PropertyParser {
    
    private static String mark = "(c) Example Company 2002. " +
            "All Rights Reserved.";    
    
    /**
     * A logger.
     */
    private static LogDispatcher logger = 
            new LogDispatcher("com.ixlaria.mcs.css.properties.TextAlignParser");
    
    /**
     * A singleton of this class
     */
    private static TextAlignParser singleton = null;

    /**
     * Constructor. Access is protected to allow instantiating subclasses.
     */
    protected TextAlignParser() {
    }

    /**
     * Get the singleton of this parser class.
     *
     * @return A shared instance of TextAlignParser.
     */
    public static TextAlignParser getSingleton() {
        // The instance is created on the first request, and every later call returns that same
        // instance.
        if (singleton == null) {
            singleton = new TextAlignParser();
        }
        return singleton;
    }
    
    // javadoc inherited
    public void setStyleProperties(StyleProperties sprs, StyleValue sv)
            {
        sprs.setTextAlign(sv);
    }
    
    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc,
                                                           CssExpression exp)
            throws InvalidParamException {
        StyleValue tmpSV = null;
        
        // process expression setting the priority as false
        CssValue tmpv = exp.getValue();
        setByUser();
        
        // get a keyword factory for this parser.
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
        
        // check if it is not inherited 
        if (tmpv.equals(PropertyParser.inherit)) {
            // Inherit is tested before the identifier branch, so it is never passed to the
            // text-align keyword mapper.
            tmpSV = new StyleInherit();
        } else if (tmpv instanceof CssIdent) {
            // check if its keyword
            String key = getUnquotedString(tmpv);

            // add a warning for the xsl keywords
            if("start".equals(key) || "end".equals(key)) {
                // The xsl keywords "start" and "end" are not rejected. A warning goes on the
                // current frame and the keyword lookup still runs.
                pc.getFrame().addWarning("xsl", key);
            }

            // The unquoted key is passed to the mapper, so the lookup uses the same text that the
            // xsl check compared.
            tmpSV = getStyleKeyword(key, kmf.getTextAlignKeywordMapper(), pc);
        } else if (tmpv instanceof CssString) {
            // check if its a string
            String str = getUnquotedString(tmpv);

            // empty strings are not valid
            if(str == null || str.equals("")) {
                // A null or empty string fails here. For example, text-align: "" throws rather
                // than producing an empty StyleString.
                throw new InvalidParamException("value",
                                                tmpv,
                                                getPropertyName(), pc);
            }

            // add a warning for the xsl strings
            if("start".equals(str) || "end".equals(str)) {
                pc.getFrame().addWarning("xsl", str);
            }

            // Any non-empty string is kept as written. Unlike an identifier, it is not checked
            // against the keyword mapper.
            StyleString tss = new StyleString();

            tss.setString(str);

            tmpSV = tss;
        } else {
            // for some reason the value is not valid
            throw new InvalidParamException("value", tmpv,
                                            getPropertyName(), pc);
        }
        
        // set the priority to this property value
        setPriority(tmpSV);
        
        // Only the first value of the expression is read.
        return tmpSV;
    }    
    
    // javadoc inherited
    public String getPropertyName() {
        return "text-align";
    }
}
