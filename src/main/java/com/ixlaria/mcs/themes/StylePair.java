package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Represents a pair in a set of values for a CSS style.
 */
public class StylePair extends StyleValue {

    /**
     * The copyright statement.
     */
    private static String mark
            = "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher(StylePair.class.getName());

    /**
     * The first value in the pair.
     */
    private StyleValue first;

    /**
     * The second value in the pair.
     */
    private StyleValue second;

    /**
     * Initialize a new instance of a StylePair.
     */
    public StylePair() {
    }

    /**
     * Initialize a new instance of a StylePair.
     */
    public StylePair(StyleValue first, StyleValue second) {
        // Either argument may be null; the setters store whatever they are given.
        setFirst(first);
        setSecond(second);
    }

	// javadoc inherited
	public int getValueType() {
		return VALUE_PAIR;
	}

	// javadoc inherited
	public void visit(StyleValueVisitor visitor, Object object) {
		visitor.visit(this, object);
	}

    /**
     * Set the first value in the pair.
     *
     * @param first The first value in the pair.
	 * @throws IllegalStateException if this value is not modifiable.
     */
    public void setFirst(StyleValue first) {
		ensureModifiable();
        this.first = first;
    }

    /**
     * Get the first value in the pair.
     *
     * @return The first value in the pair.
     */
    public StyleValue getFirst() {
        return this.first;
    }

    /**
     * Set the second value in the pair.
     *
     * @param second The second value in the pair.
	 * @throws IllegalStateException if this value is not modifiable.
     */
    public void setSecond(StyleValue second) {
		ensureModifiable();
        this.second = second;
    }

    /**
     * Get the second value in the pair.
     *
     * @return The second value in the pair.
     */
    public StyleValue getSecond() {
        return this.second;
    }

    /**
     * Compare for equality.
     *
     * @param o The other object.
     * @return True if equal, false otherwise.
     */
    public boolean equals(final Object o) {
        // The null and class checks run here before super.equals, so the cast below cannot fail,
        // and an instance of a subclass is never equal to a plain StylePair.
        if (null == o
                || !o.getClass().equals(this.getClass())
                || !super.equals(o)) {
            return false;
        }

        StylePair sp = (StylePair) o;

        // Either member may be null, so comparison goes through ObjectHelper rather than calling
        // equals on a field.
        return ObjectHelper.equals(this.getFirst(), sp.getFirst())
                && ObjectHelper.equals(this.getSecond(), sp.getSecond());
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();

        // Either value of the pair may be null.
        result = 37 * result
                + (this.getFirst() == null ? 0 : this.getFirst().hashCode());
        // A null member adds 0, matching the null handling in equals. Member order matters:
        // swapping first and second generally changes the hash.
        result = 37 * result
                + (this.getSecond() == null ? 0 : this.getSecond().hashCode());

        return result;
    }

    /**
     * Perform a deep clone of this object.
     *
     * @return A new instance whose fields are copies of this.
     */
    public Object clone() {
        // super.clone gives a shallow copy. Each member is then replaced by its own clone, so the
        // copy shares no StyleValue with this pair. Null members stay null.
        StylePair copy = (StylePair) super.clone();

        // Deep clone the properties.
        if (this.first != null) {
            copy.first = (StyleValue) this.first.clone();
        }
        if (this.second != null) {
            copy.second = (StyleValue) this.second.clone();
        }

        return copy;
    }

    /**
     * @see StyleValue#appendParamString
     */
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);
        // A null member is printed as "null" rather than skipped, so the output always shows both
        // fields.
        if (first == null) {
            buffer.append(", first: null");
        } else {
            buffer.append(", first: ");
            first.appendString(buffer);
        }
        if (second == null) {
            buffer.append(", second: null");
        } else {
            buffer.append(", second: ");
            second.appendString(buffer);
        }
    }

}
