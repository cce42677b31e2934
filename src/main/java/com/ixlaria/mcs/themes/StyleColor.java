package com.ixlaria.mcs.themes;

import com.ixlaria.mcs.themes.mappers.ColorNameEnumeration;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Style Color.
 *
 * A colour value can represent a particular RGB triplet value; an RGB triplet
 * value along with a predesignated identifier for that colour; or it can
 * represent a transparent colour.
 *
 */
public class StyleColor extends StyleValue
        implements ColorNameEnumeration {

    /**
     * The mark
     */
    private static String mark =
            "(c) Acme Corp 2002. "
            + "All Rights Reserved.";

    /**
     * The logger for this class
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.StyleColor");

    /**
     * This represents a named colour.
     */
    public final static int TYPE_NAME = 0;

    /**
     * This represents the colour by an RGB hex value in the form of <rgb>,
     * i.e. red, green and blue components, each in the range 00 (0) to ff (255)
     */
    public final static int TYPE_RGB = 1;

    /**
     * This represents the colour by red, green and blue percentage floating
     * point values in the range 0.0 to 100.0
     */
    public final static int TYPE_PERCENTAGES = 2;

    // TODO: Add TYPE_RGB_WITH_ALPHA for RGBA hex values.

    // Internal constant used for range checking
    private static final int TYPE__MIN      =  TYPE_NAME;

    // Internal constant used for range checking
    private static final int TYPE__MAX      =  TYPE_PERCENTAGES;

    /**
     * The colour type.
     */
    private int type;

    /**
     * The name of the colour.
     */
    private int name;

    /**
     * The RGB part of the colour.
     */
    private int rgb;

    /**
     * The floating point percentages.
     */
    private double red;
    private double green;
    private double blue;

    /**
     * Creates a new instance of StyleColor
     */
    public StyleColor() {
    }

    /**
     * A more convenient way to initialise StyleColor with an RGB value.
     *
     * @param rgb the RGB value. Must be in the range 0x000000 to 0xffffff
     */
    public StyleColor(int rgb) {
        setRGB(rgb);
        setType(TYPE_RGB);
    }

    /**
     * A more convenient way to initialise StyleColor with percentage values.
     *
     * @param red the red percentage.  Must be in the range 0.0 to 100.0.
     * @param green the green percentage.  Must be in the range 0.0 to 100.0.
     * @param blue the blue percentage.  Must be in the range 0.0 to 100.0.
     */
    public StyleColor(double red, double green, double blue) {
        setRed(red);
        setGreen(green);
        setBlue(blue);
        setType(TYPE_PERCENTAGES);
    }

    // javadoc inherited
    public int getValueType() {
        return VALUE_COLOR;
    }

    // javadoc inherited
    public void visit(StyleValueVisitor visitor, Object key) {
        visitor.visit(this, key);
    }

    /**
     * Sets the type of colour.
     * @param type the type.
     */
    public void setType(int type) {
        ensureModifiable();
        if (type < TYPE__MIN || type > TYPE__MAX) {
            throw new IllegalArgumentException(
                    "Type must be within the range " + TYPE__MIN +
                    " and " + TYPE__MAX);
        }
        this.type = type;
    }

    /**
     * Returns the type of colour.
     * One of the following:
     * <ul>
     *   <li>{@link #TYPE_NAME}</li>
     *   <li>{@link #TYPE_RGB}</li>
     *   <li>{@link #TYPE_PERCENTAGES}</li>
     * </ul>
     * @return the type.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the name of the colour.
     * @param name the colour name.
     */
    public void setName(int name) {
        // TODO: name should be an enum style object rather than an int to
        // facilitate debugging.

        ensureModifiable();
        if (name < 0 || name > 43) {
            throw new IllegalArgumentException(
                    "Name must be within the range 0 and 43");
        }
        this.name = name;
    }

    /**
     * Returns the colour name.
     * @return the colour name.
     */
    public int getName() {
        return name;
    }

    /**
     * Sets the RGB part of this colour.
     * @param rgb The RGB value.
     */
    public void setRGB(int rgb) {
        ensureModifiable();
        if (rgb < 0 || rgb > 0xffffff) {
            throw new IllegalArgumentException(
                    "RGB value must be within the range 0x000000 to 0xffffff");
        }
        this.rgb = rgb;
    }

    /**
     * Returns the RGB part of this colour.
     * @return the RGB value.
     */
    public int getRGB() {
        return rgb;
    }

    /**
     * Sets the red percentage value
     * @param percentage The red percentage. Must be in the range 0.0 to 100.0.
     */
    public void setRed(double percentage) {
        ensureModifiable();
        if (percentage < 0 || percentage > 100) {
            throw new IllegalArgumentException(
                    "Percentage must be within the range 0.0 to 100.0");
        }
        this.red = percentage;
    }

    /**
     * Returns the red percentage value
     * @return the red percentage as a value within the range 0.0 to 100.0.
     */
    public double getRed() {
        return red;
    }

    /**
     * Sets the green percentage value
     * @param percentage The green percentage. Must be in the range 0.0 to 100.0.
     */
    public void setGreen(double percentage) {
        ensureModifiable();
        if (percentage < 0 || percentage > 100) {
            throw new IllegalArgumentException(
                    "Percentage must be within the range 0.0 to 100.0");
        }
        this.green = percentage;
    }

    /**
     * Returns the green percentage value
     * @return the green percentage as a value within the range 0.0 to 100.0.
     */
    public double getGreen() {
        return green;
    }

    /**
     * Sets the blue percentage value
     * @param percentage The blue percentage. Must be in the range 0.0 to 100.0.
     */
    public void setBlue(double percentage) {
        ensureModifiable();
        if (percentage < 0 || percentage > 100) {
            throw new IllegalArgumentException(
                    "Percentage must be within the range 0.0 to 100.0");
        }
        this.blue = percentage;
    }

    /**
     * Returns the blue percentage value
     * @return the blue percentage as a value within the range 0.0 to 100.0.
     */
    public double getBlue() {
        return blue;
    }

    // javadoc inherited
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }

        StyleColor sc = (StyleColor)o;
        if (getType() != sc.getType()) {
            return false;
        }

        boolean result = false;
        switch (getType()) {
        case TYPE_NAME:
            result = (getName() == sc.getName());
            break;
        case TYPE_RGB:
            result = (getRGB() == sc.getRGB());
            break;
        case TYPE_PERCENTAGES:
            result =    getRed() == sc.getRed()
                     && getGreen() == sc.getGreen()
                     && getBlue() == sc.getBlue();
            break;
        }
        return result;
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();
        switch (getType()) {
        case TYPE_NAME:
            result = 37*result + getName();
            break;
        case TYPE_RGB:
            result = 37*result + getRGB();
            break;
        case TYPE_PERCENTAGES:
            long number =  Double.doubleToLongBits(getRed());
            result = 37*result + (int)(number ^ (number >>> 32));
            number =  Double.doubleToLongBits(getGreen());
            result = 37*result + (int)(number ^ (number >>> 32));
            number =  Double.doubleToLongBits(getBlue());
            result = 37*result + (int)(number ^ (number >>> 32));
            break;
        }
        return result;
    }

    // javadoc inherited
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);

        buffer.append(", type: ").append(type)
                .append(", name: ").append(name)
                .append(", rgb: ").append(rgb)
                .append(", red: ").append(red)
                .append(", green: ").append(green)
                .append(", blue: ").append(blue);
    }


}
