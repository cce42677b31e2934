package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for padding-right. Value parsing comes from GenericPaddingParser; this class only stores
 * the result with setPaddingRight. It also supplies the name used in StyleInvalid and error
 * reports. PaddingParser uses its singleton for the right side.
 */
public class PaddingRightParser
        extends GenericPaddingParser {
    private static String mark =
            "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The logging dispatcher thing.
     */
    private static LogDispatcher logger =
            new LogDispatcher(PaddingRightParser.class.getName());

    /**
     * The singleton.
     */
    private static PaddingRightParser singleton = null;

    /**
     * Returns a singleton instance.
     */
    public static PaddingRightParser getSingleton() {
        if (singleton == null) {
            // sync not needed - worst case is that we create another object
            // which is then GC'd.
            singleton = new PaddingRightParser();
        }

        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue value) {
        // Reached from PropertyParser.parse for every result that is not invalid, including each
        // right-side value set through the padding shorthand.
        styleProperties.setPaddingRight(value);
    }

    /**
     * Returns the name of the property parser. Used for debugging.
     *
     * @return a <code>String</code> instance containing the name
     */
    public String getPropertyName() {
        return "padding-right";
    }

    /**
     * Release the parser.
     */
    public void release() {
        super.release();
    }

}
