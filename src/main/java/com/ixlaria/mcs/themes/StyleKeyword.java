package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Represents a keyword in a set of values for a CSS style.
 */
public class StyleKeyword extends StyleValue {

    /**
     * The copyright statement.
     */
    private static String mark
            = "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher(StyleKeyword.class.getName());

    /**
     * The value of the keyword, which is actually an enumeration
     */
    private int enumerationValue;

    /**
     * Initialize a new instance of a StyleKeyword.
     */
    public StyleKeyword() {
    }

    /**
     * Initialize a new instance of a StyleKeyword.
     *
     * @param enumerationValue The value which should be one of the constants
     *                         defined for keyword properties.
     */
    public StyleKeyword(int enumerationValue) {
        // Goes through the setter, so the range and modifiability checks also apply to constructed
        // values. The no-argument constructor leaves the value at 0.
        setEnumerationValue(enumerationValue);
	}

	// javadoc inherited
	public int getValueType() {
		return VALUE_KEYWORD;
	}

	// javadoc inherited
	public void visit(StyleValueVisitor visitor, Object object) {
		visitor.visit(this, object);
	}

    /**
     * Set the value of the keyword
     *
     * @param value The value which should be one of the constants defined for
     *              keyword properties.
     * @throws IllegalArgumentException If value is negative
     * @throws IllegalStateException if this value is not modifiable.
     */
    public void setEnumerationValue(int value) {
        // Modifiability is checked before the argument, so an unmodifiable keyword throws
        // IllegalStateException even when given a negative value.
        ensureModifiable();
        // Zero is accepted; only values below 0 are rejected.
        if (value < 0) {
            throw new IllegalArgumentException("Enumeration value must be " +
                    "greater than 0");
        }
        this.enumerationValue = value;
    }

    /**
     * Get the keyword enumeration value
     *
     * @return enumerationValue
     */
    public int getEnumerationValue() {
        return enumerationValue;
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
        // The cast assumes super.equals returned false for any object that is not a StyleKeyword.
        StyleKeyword sk = (StyleKeyword) o;
        return this.getEnumerationValue() == sk.getEnumerationValue();
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();

        // Example: with a base hash of 5 and enumeration value 3, the result is 37 * 5 + 3 = 188.
        result = 37 * result + getEnumerationValue();

        return result;
    }

    /**
     * @see StyleValue#appendParamString
     */
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);
        buffer.append(", enumerationValue: ").append(this.enumerationValue);
    }
}
