package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This class performs parsing of CSS style sheet attributes describing the
 * height attribute.
 *
 */
public class HeightParser extends GenericSizeParser {
    private static String mark =
        "(c) Example Company 2002. All Rights Reserved.";

  /** Logging category */
    private static LogDispatcher logger =
        new LogDispatcher(
            "com.ixlaria.mcs.css.properties.HeightParser");

    /**
     * Set the height style property in the given style properties object.
     *
     * @param  styleProperties An instance of StyleProperties on which to set
     *                         the height property.
     * @param  styleValue The style value representing the height
     *                    of this element.
     */
    public void setStyleProperties(StyleProperties styleProperties,
                                   StyleValue styleValue) {
        styleProperties.setHeight(styleValue);
    }

    /**
     * Convenient method to get the name of the property that this parser
     * handles.
     * @return String The name of the handled property.
     */
    public String getPropertyName() {
        return "height";
    }

   /**
    * Release any pooled objects.
    */
    public void release () {
        super.release();
    }
}
