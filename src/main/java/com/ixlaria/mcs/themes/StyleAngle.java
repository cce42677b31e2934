package com.ixlaria.mcs.themes;

import com.ixlaria.mcs.themes.mappers.AngleUnitEnumeration;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Defines an angle value.
 * <p>
 * Spec, 4.2 &lt;angle&gt;: angle units
 */
public class StyleAngle extends StyleValue
        implements AngleUnitEnumeration {
    /**
     * The mark.
     */
    private static String mark =
            "(c) Acme Corp 2002. " +
            "All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.StyleAngle");

    /**
     * The angle number value.
     */
    private double number;

    /**
     * The angle unit value, in the range 0 to 2.
     */
    private int unit;

    /** Creates a new StyleAngle instance */
    public StyleAngle() {
    }

    /**
     * Creates a new StyleAngle instance with a number and unit.
     */
    public StyleAngle(double number, int unit) {
        setNumber(number);
        setUnit(unit);
    }

    // javadoc inherited
    public int getValueType() {
        return VALUE_ANGLE;
    }

    // javadoc inherited
    public void visit(StyleValueVisitor visitor, Object key) {
        visitor.visit(this, key);
    }

    /**
     * Set the unit,
     * @param unit the unit of measurement.
     */
    public void setUnit(int unit) {
        ensureModifiable();
        if (  unit <   0
            || unit >  2) {
            throw new IllegalArgumentException(
                    "Unit must be within the range 0 and 2");
        }
        this.unit = unit;
    }

    /**
     * Get the unit of the angle.
     * @return the unit.
     */
    public int getUnit() {
        return unit;
    }

    /**
     * Sets the angle number value.
     * @param number the number.
     */
    public void setNumber(double number) {
        ensureModifiable();
        this.number = number;
    }

    /**
     * Returns the angle number
     * @return the number.
     */
    public double getNumber() {
        return number;
    }

    // javadoc inherited
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }

        StyleAngle sa = (StyleAngle)o;

        return    getNumber() == sa.getNumber()
               && getUnit() == sa.getUnit();
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();
        long number = Double.doubleToLongBits(getNumber());
        result = 37*result + (int)(number ^ (number >>> 32));
        result = 37*result + getPriority();
        return result;
    }

    // javadoc inherited
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);

        buffer.append(", number: ").append(number)
                .append(", unit: ").append(unit);
    }
}
