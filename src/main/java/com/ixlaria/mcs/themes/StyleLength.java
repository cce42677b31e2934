package com.ixlaria.mcs.themes;

import com.ixlaria.mcs.themes.mappers.LengthUnitEnumeration;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Represents a length in a set of values for a CSS style.
 */
public class StyleLength
		extends StyleValue
		implements LengthUnitEnumeration {

	/**
	 * The copyright statement.
	 */
	private static String mark
		= "(c) Example Corp 2002. All Rights Reserved.";

	/**
	 * The logger for this class.
	 */
	private static LogDispatcher logger =
		new LogDispatcher(StyleLength.class.getName());

	/**
	 * The length unit encoded as one of the LengthUnitEnumeration values.
	 */
	private int unit;

	/**
	 * The number part of this length.
	 */
	private double number;

	/**
	 * Initialize a new instance.
	 */
	public StyleLength() {
	}

	/**
	 * Initializes a new instance.
	 */
	public StyleLength(double number, int unit) {
		// The number is set before the unit, and both pass through ensureModifiable. Only the unit
		// is range-checked, so any double, including a negative one, is accepted.
		setNumber(number);
		setUnit(unit);
	}

	// javadoc inherited
	public int getValueType() {
		return VALUE_LENGTH;
	}

	// javadoc inherited
	public void visit(StyleValueVisitor visitor, Object object) {
		visitor.visit(this, object);
	}

	/**
	 * Sets the encoded length unit. 
	 * @param unit The LengthUnitEnumeration value to use (0 to 7).
	 * @throws IllegalArgumentException if the value is invalid.
	 */
	public void setUnit(int unit) {
		ensureModifiable();
		// Both bounds are inclusive: 0 and 7 are valid, while -1 or 8 throw.
		if (unit < 0
				|| unit > 7) {
			throw new IllegalArgumentException("Unit must be within the range "
					+ 0 + " and "
					+ 7);
		}
		this.unit = unit;
	}

	/**
	 * Returns the encoded length unit. 
	 * @return The LengthUnitEnumeration value.
	 */
	public int getUnit() {
		return unit;
	}

	/**
	 * Sets the non-scaled number for this length.
	 * @param number The non-scaled length value.
	 */
	public void setNumber(double number) {
		ensureModifiable();
		this.number = number;
	}

	/**
	 * Returns the non-scaled number for this length.
	 */
	public double getNumber() {
		return this.number;
	}

	/**
	 * Returns the length in pixels. Only applicable if the underlying unit
	 * is the pixels unit (6).
	 * @return The length in pixels, rounded to nearest value.
	 * @throws IllegalStateException if the underlying unit is not PIXELS
	 */
	public int pixels() {
		if (getUnit() != 6) {
			throw new IllegalStateException("Pixels value should only be used for PIXELS unit type");
		}
		// Math.round rounds half up to a long, which is then cast to int. So 2.5 gives 3, -2.5
		// gives -2 and 12.4 gives 12.
		return (int) Math.round(getNumber());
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

		// The cast assumes super.equals returned false for any object that is not a StyleLength.
		StyleLength sl = (StyleLength) o;

		return this.getNumber() == sl.getNumber() &&
			   this.getUnit() == sl.getUnit();
	}

	// javadoc inherited.
	public int hashCode() {
		int result = super.hashCode();

		long number = Double.doubleToLongBits(this.getNumber());
		// Folds the 64 bits of the double into 32 by XOR of the high and low halves, as
		// Double.hashCode does. For 1.0 the bits 0x3FF0000000000000 give 0x3FF00000.
		result = 37 * result + (int) (number ^ number >>> 32);

		result = 37 * result + getUnit();

		return result;
	}

	/**
	 * @see StyleValue#appendParamString
	 */
	protected void appendParamString(StringBuffer buffer) {
		super.appendParamString(buffer);
		buffer.append(", number: ").append(this.number).
		   append(", unit: ").append(this.unit);
	}
}
