package com.ixlaria.mcs.themes;

import com.ixlaria.mcs.themes.mappers.TimeUnitEnumeration;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This class represents a single time value.
 * <p>
 * It is mutable until it is set to read only. All set methods first check
 * for read only and if set throw an IllegalStateException.
 *
 */
public class StyleTime extends StyleValue implements TimeUnitEnumeration {

    private static String mark =
            "(c) Acme Corp 2002. All Rights Reserved.";

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.StyleTime");

    /**
     * The unit for this time value. Must be within the range 0 and 1.
     */
    private int unit;

    /**
     * The number part of the time value.
     */
    private double number;

    /**
     * Creates new blank StyleTime
     */
    public StyleTime() {
    }

    /**
     * Creates a new StyleTime with the given number and unit.
     *
     * @param number The number part of time value
     * @param unit The unit for the time value - must be within the range
     * 0 and 1
     */
    public StyleTime(double number, int unit) {
        // Both setters run ensureModifiable, which cannot fail on a new object, so the only
        // failure here is an IllegalArgumentException from setUnit for a unit outside 0 and 1.
        setNumber(number);
        setUnit(unit);
    }

    // Javadoc inherited from StyleValue
    public int getValueType() {
        return VALUE_TIME;
    }

    // Javadoc inherited from StyleValue
    public void visit(StyleValueVisitor visitor, Object object) {
        visitor.visit(this, object);
    }

    /**
     * Sets the unit for this time value.
     *
     * @param unit The new unit for this time value. Must be within the
     * range 0 and 1.
     *
     * @throws IllegalStateException if current object is read only.
     * @throws IllegalArgumentException if unit does not refer to a valid unit.
     */
    public void setUnit(int unit) {
        ensureModifiable();
        // Only 0 and 1 pass; a blank instance keeps the field default of 0 without ever reaching
        // this check.
        if (unit < 0 || unit > 1) {
            throw new IllegalArgumentException(
                    "Unit must be within the range 0 and 1");
        }

        this.unit = unit;
    }

    /**
     * Retrieves the unit for this time value.
     *
     * @return The unit, within the range 0 and 1.
     */
    public int getUnit() {
        return unit;
    }

    /**
     * Sets the number part of the time value.
     *
     * @param number New number part for the time value
     * @throws IllegalStateException if current object is read only.
     */
    public void setNumber(double number) {
        ensureModifiable();
        this.number = number;
    }

    /**
     * Retrieves the number part of this time value.
     *
     * @return The number part of the time value as a double
     */
    public double getNumber() {
        return number;
    }

    // Javadoc inherited from StyleValue
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }

        // The cast relies on super.equals having already matched the value type, so the object
        // must report VALUE_TIME.
        final StyleTime st = (StyleTime) o;
        return getNumber() == st.getNumber() &&
                getUnit() == st.getUnit();
    }


    // Javadoc inherited from StyleValue
    public int hashCode() {
        int result = super.hashCode();

        // Folds the 64-bit pattern of the double into an int by XORing its high and low halves, so
        // both halves affect the hash.
        long number = Double.doubleToLongBits(getNumber());
        result = 37 * result + (int)(number ^ (number >>> 32));

        // Unit is 0 or 1 here, so this step adds at most 1.
        result = 37 * result + getUnit();

        return result;
    }

    // javadoc inherited
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);
        buffer.append(", number: ").append(number)
                .append(", unit: ").append(unit);
    }

}
