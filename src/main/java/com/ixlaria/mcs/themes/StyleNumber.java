package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Represents a number in a set of values for a CSS style.
 */
public class StyleNumber extends StyleValue {

    /**
     * The copyright statement.
     */
    private static String mark
            = "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger = new LogDispatcher(StyleNumber
            .class.getName());

    /**
     * The number.
     */
    private double number;

    /**
     * Initialize a new instance of a StyleNumber.
     */
    public StyleNumber() {
    }

    /**
     * Initialize a new instance of a StyleNumber.
     */
    public StyleNumber(double number) {
        // Goes through the setter, so a constructed value is subject to the same modifiability
        // check.
        setNumber(number);
    }

	// javadoc inherited
	public int getValueType() {
		return VALUE_NUMBER;
	}

	// javadoc inherited
	public void visit(StyleValueVisitor visitor, Object object) {
		visitor.visit(this, object);
	}

    /**
     * Set the number.
     *
     * @param number The number.
	 * @throws IllegalStateException if this value is not modifiable.
     */
    public void setNumber(double number) {
		ensureModifiable();
        this.number = number;
    }

    /**
     * Get the number.
     *
     * @return number.
     */
    public double getNumber() {
        return this.number;
    }

    /**
     * Compare for equality.
     *
     * @param o The other object.
     * @return True if equal, false otherwise.
     */
    public boolean equals(final Object o) {
        if (!super.equals(o)) {
            return false;
        }

        StyleNumber sn = (StyleNumber) o;

        // Compares with ==, so two values are equal only when numerically identical. No tolerance
        // is applied.
        return this.getNumber() == sn.getNumber();
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();

        long number = Double.doubleToLongBits(this.getNumber());
        // Same fold of the double's 64 bits into 32 as Double.hashCode: 1.0 (0x3FF0000000000000)
        // contributes 0x3FF00000.
        result = 37 * result + (int) (number ^ number >>> 32);

        return result;
    }

    /**
     * @see StyleValue#appendParamString
     */
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);
        buffer.append(", number: ").append(number);
    }

}
