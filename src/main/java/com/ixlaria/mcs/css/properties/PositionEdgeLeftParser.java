package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Parser for the left offset. Value parsing is inherited from GenericMarginParser; this class only
 * chooses where the result is stored, via setLeft. It also supplies the name used in StyleInvalid
 * and error reports.
 */
public class PositionEdgeLeftParser extends GenericMarginParser {
    private static String mark =
            "(c) Example Corp 2002. All Lefts Reserved.";

    /**
     * The logging dispatcher thing.
     */
    private static LogDispatcher logger =
            new LogDispatcher(PositionEdgeLeftParser.class.getName());

    /**
     * The singleton.
     */
    private static PositionEdgeLeftParser singleton = null;

    /**
     * Returns a singleton instance.
     */
    public static PositionEdgeLeftParser getSingleton() {
        if (singleton == null) {
            // sync not needed - worst case is that we create another object
            // which is then GC'd.
            singleton = new PositionEdgeLeftParser();
        }

        return singleton;
    }

    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue value) {
        // Reached from PropertyParser.parse for every result that is not invalid; StyleInvalid
        // results never get here.
        styleProperties.setLeft(value);
    }

    /**
     * Returns the name of the property parser. Used for debugging.
     *
     * @return a <code>String</code> instance containing the name
     */
    public String getPropertyName() {
        return "left";
    }

    /**
     * Release the parser.
     */
    public void release() {
        super.release();
    }

}
