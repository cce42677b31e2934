/*
 * Gathers attribute names as string constants; the accessors implement this interface so they can
 * use the names without qualification.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

/**
 * The names of the attributes in which {@link XMLStyleValueElementBuilder}
 * writes a style value on its property element.
 */
public interface XMLPropertyConstants {

    /**
     * Each value here is the literal attribute name written into the XML, so changing one changes
     * the format of the elements produced.
     */
    public static final String PRIORITY_ATTRIBUTE = "priority";

    /**
     * Unlike its neighbours, this constant has no _ATTRIBUTE suffix.
     */
    public static final String IMPORTANT = "important";

    public static final String INHERIT_ATTRIBUTE = "inherit";

    public static final String KEYWORD_ATTRIBUTE = "keyword";

    public static final String LENGTH_ATTRIBUTE = "length";

    /**
     * This name is camel case, like angleUnits, timeUnits and mcsComponentURI, unlike the
     * hyphenated property element names.
     */
    public static final String LENGTH_UNITS_ATTRIBUTE = "lengthUnits";

    public static final String PERCENTAGE_ATTRIBUTE = "percentage";

    public static final String COLOR_ATTRIBUTE = "color";

    public static final String RGB_ATTRIBUTE = "rgb";

    public static final String RED_ATTRIBUTE = "red";

    public static final String GREEN_ATTRIBUTE = "green";

    public static final String BLUE_ATTRIBUTE = "blue";

    public static final String URI_ATTRIBUTE = "uri";

    public static final String COMPONENT_URI_ATTRIBUTE = "mcsComponentURI";

    public static final String STRING_ATTRIBUTE = "string";

    public static final String INTEGER_ATTRIBUTE = "integer";

    public static final String NUMBER_ATTRIBUTE = "number";

    public static final String ANGLE_ATTRIBUTE = "angle";

    public static final String ANGLE_UNITS_ATTRIBUTE = "angleUnits";

    public static final String TIME_ATTRIBUTE = "time";

    public static final String TIME_UNITS_ATTRIBUTE = "timeUnits";
}
