package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Represents a percentage in a set of values for a CSS style.
 */
public class StylePercentage extends StyleValue {

    /**
     * The copyright statement.
     */
    private static String mark
            = "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger = new LogDispatcher(StylePercentage
            .class.getName());

    /**
     * The percentage
     */
    private double percentage;

    /**
     * Initialize a new instance of a StylePercentage.
     */
    public StylePercentage() {
    }

    /**
     * Initialize a new instance of a StylePercentage.
     *
     * @param percentage The percentage to use.
     */
    public StylePercentage(double percentage) {
        // Goes through the setter, so the modifiability check applies. No range is enforced, so
        // values below 0 or above 100 are accepted.
        setPercentage(percentage);
    }

	// javadoc inherited
	public int getValueType() {
		return VALUE_PERCENTAGE;
	}

	// javadoc inherited
	public void visit(StyleValueVisitor visitor, Object object) {
		visitor.visit(this, object);
	}

    /**
     * Set the percentage.
     *
     * @param percentage The percentage.
	 * @throws IllegalStateException if this value is not modifiable.
     */
    public void setPercentage(double percentage) {
		ensureModifiable();
        this.percentage = percentage;
    }

    /**
     * Get the percentage.
     *
     * @return percentage.
     */
    public double getPercentage() {
        return this.percentage;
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

        // The cast assumes super.equals returned false for any object that is not a
        // StylePercentage.
        StylePercentage sp = (StylePercentage) o;

        return this.getPercentage() == sp.getPercentage();
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();

        long number = Double.doubleToLongBits(this.getPercentage());
        // Folds the double's 64 bits into 32 as Double.hashCode does. For example, 50.0 has bits
        // 0x4049000000000000 and contributes 0x40490000.
        result = 37 * result + (int) (number ^ number >>> 32);

        return result;
    }

    /**
     * @see StyleValue#appendParamString
     */
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);
        buffer.append(", percentage: ").append(percentage);
    }

}
