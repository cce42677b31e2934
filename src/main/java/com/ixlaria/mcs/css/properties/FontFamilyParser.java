package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssOperator;
import com.ixlaria.mcs.css.values.CssString;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;

/**
 * Parser for the font-family property as defined in the
 * CSS Level 2 Recommendation.
 * <p> This property contains a prioritized list of font family names.
 *
 *
 *@see     PropertyParser
 */
public class FontFamilyParser
        extends PropertyParser
        implements CssFontConstants, CssOperator {
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.css.properties.FontFamilyParser");


    /**
     * Returns the FontFamilyParser object.
     *
     */
    public static FontFamilyParser getSingleton() {
        if (singleton == null) {
            singleton = new FontFamilyParser();
        }
        return singleton;
    }

    // This is the array of generic families as defined in the CSS2 Recommendation.
    static String[] genericFamily = {
                                        "serif", "sans-serif", "cursive",
                                        "fantasy", "monospace"
                                    };
    // Define an array of hash values to optimise processing/performance when
    // validating the generic family names.
    static int genericFamilyHash[] = new int[genericFamily.length];

    static {
        for (int i = 0; i < genericFamily.length; i++) {
            genericFamilyHash[i] = genericFamily[i].hashCode();
        }
    }

    /**
     * Set StyleProperties for this parser
     *
     *@param  styleProperties  The StyleProperties to set
     *@param  styleValue       The StyleValue to set.
     */
    public void setStyleProperties(StyleProperties styleProperties,
            StyleValue styleValue) {
        styleProperties.setFontFamily(styleValue);
    }

    // javadoc inherited
    public StyleValue parseExpressions(ParserContext pc, CssExpression exp)
            throws InvalidParamException {
        StyleValue returnVal = null;
        ArrayList families = new ArrayList();
        boolean multipleNames = true;
        boolean hasGenericName = false;
        CssValue val = exp.getValue();
        String s = null;
        KeywordMapperFactory kmf = pc.getKeywordMapperFactory();
        setByUser();
        // Allow inherit
        if (val.equals(PropertyParser.inherit)) {
            returnVal = new StyleInherit();
            setPriority(returnVal);
            return returnVal;
        }
        while (multipleNames) {
            val = exp.getValue();
            char oper = exp.getOperator();
            // Only a ',' or ' ' is allowed as a separator.
            if (oper != ',' &&
                    oper != ' ') {
                String ss = new Character(oper).toString();
                throw new InvalidParamException("operator", ss, pc);
            }
            if (val instanceof CssString) {
                String tmp = null;
                if (oper == ',') {
                    // As this string is a Quoted string then trim only consecutive whitespace
                    s = trimToOneSpace(val.toString());

                    exp.next();
                } else {
                    s = trimToOneSpace(val.toString());
                    // Set this here so as to bypass the need to exit
                    // later on
                    multipleNames = false;
                    exp.next();
                }
                // Handle the error case where a generic-family is quoted!
                if (s.length() > 2) {
                    tmp = s.substring(1, s.length() - 1);
                    for (int i = 0;
                            i < genericFamily.length;
                            i++) {
                        if (genericFamily[i].equals(tmp)) {
                            throw new InvalidParamException(
                                    "generic-family.quote",
                                    genericFamily[i], getPropertyName(), pc
                            );
                        }
                    }
                }

                if (isGenericName(s)) {
                    // Create the StyleKeyword representing the generic family name
                    returnVal = getStyleKeyword(s.toLowerCase(),
                            kmf.getFontFamilyKeywordMapper(), pc);
                    // Keep a record of whether a generic family name was set
                    hasGenericName = true;
                } else {
                    returnVal = getStyleStringFromString(s);
                }
                families.add(returnVal);
            } else if (val instanceof CssIdent) {
                s = val.toString();
                // Without a comma separator this is the last family name
                if (oper != ',') {
                    // Collapse consecutive whitespace
                    s = trimToOneSpace(s);
                    multipleNames = false;
                }
                if (isGenericName(s)) {
                    // Create the StyleKeyword representing the generic family name
                    returnVal = getStyleKeyword(s.toLowerCase(),
                            kmf.getFontFamilyKeywordMapper(), pc);
                    // Keep a record of whether a generic family name was set
                    hasGenericName = true;
                } else {
                    returnVal = getStyleStringFromString(s);
                }
                families.add(returnVal);
                exp.next();
            } else {
                throw new InvalidParamException("value", exp.getValue(),
                        getPropertyName(), pc);
            }
        }
        if (!hasGenericName) {
            // A generic-family name should be present in the family list;
            // log a warning if it is missing.
            pc.getFrame().addWarning("no-generic-family", "font-family");
        }

        StyleList list = new StyleList();
        list.setList(families);
        returnVal = list;
        setPriority(returnVal);
        return returnVal;
    }

    /**
     * Collapses each run of whitespace in the string to its first
     * whitespace character.
     *
     * @param s The string to trim
     * @return  The string with consecutive whitespace collapsed
     */
    private static String trimToOneSpace(String s) {
        char src[];
        char dest[];
        int dIdx = -1;
        int length = s.length();
        dest = new char[length];
        src = new char[length];
        // Get all the characters in one shot
        s.getChars(0, length, src, 0);
        for (int i = 0;
                i < length;
                i++) {
            if (i == 0) {
                dIdx++;
                dest[dIdx] = src[i];
            } else if (!isWhiteSpace(src[i])) {
                dIdx++;
                dest[dIdx] = src[i];
            } else {
                // If the destination character is not whitespace then add one space!!
                if (!PropertyParser.isWhiteSpace(dest[dIdx])) {
                    dIdx++;
                    dest[dIdx] = src[i];
                }
            }
        }
        return new String(dest, 0, dIdx + 1);
    }

    /**
     * Determine whether the String passed in is a generic name or not
     *
     * @param s The String to compare
     * @return  Whether the String is a generic name or not
     */
    private boolean isGenericName(String s) {
        boolean isGeneric = false;
        int strHash = s.toLowerCase().hashCode();
        for (int i = 0;
                i < genericFamilyHash.length;
                i++) {
            if (strHash == genericFamilyHash[i]) {
                isGeneric = true;
                break;
            }
        }
        return isGeneric;
    }

    /**
     * FontFamilyParser is a property parser
     * @return the property name that this parser parses
     */
    public String getPropertyName() {
        return "font-family";
    }

    /**
     * Releases all resources associated with this object.
     */
    @Override
    public void release() {

        super.release();
    }

    /**
     * The copyright statement.
     */                     
    private static String mark =
            "(c) Northwind Labs 2002. All Rights Reserved.";

    /**
     * The FontFamilyParser instance.
     */
    private static FontFamilyParser singleton = null;
}
