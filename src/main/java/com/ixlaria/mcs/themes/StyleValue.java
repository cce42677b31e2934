package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.UndeclaredThrowableException;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This is the base class for all StyleValue objects.
 *
 * <p>It is mutable until it is set to read only. All set methods first check
 * for read only and if set throw an IllegalStateException.</p>
 *
 */
public abstract class StyleValue implements Cloneable {

    private static String mark =
            "(c) Acme Corp 2002. All Rights Reserved.";

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.StyleValue");

    /**
     * Value type for invalid style value.
     */
    public static final int VALUE_INVALID = -999;
    /**
     * Value type constant for a style value that is not set.
     */
    public static final int VALUE_NOT_SET = -1;
    /**
     * Value type constant for an angle value.
     */
    public static final int VALUE_ANGLE = 0;
    /**
     * Value type constant for a bit set value.
     */
    public static final int VALUE_BIT_SET = 1;
    /**
     * Value type constant for a color value.
     */
    public static final int VALUE_COLOR = 2;
    /**
     * Value type constant for a component uri value.
     */
    public static final int VALUE_COMPONENT_URI = 3;
    /**
     * Value type constant for an inherit value.
     */
    public static final int VALUE_INHERIT = 4;
    /**
     * Value type constant for an integer value.
     */
    public static final int VALUE_INTEGER = 5;
    /**
     * Value type constant for a keyword value.
     */
    public static final int VALUE_KEYWORD = 6;
    /**
     * Value type constant for a length value.
     */
    public static final int VALUE_LENGTH = 7;
    /**
     * Value type constant for a list value.
     */
    public static final int VALUE_LIST = 8;
    /**
     * Value type constant for a number value.
     */
    public static final int VALUE_NUMBER = 9;
    /**
     * Value type constant for a pair value.
     */
    public static final int VALUE_PAIR = 10;
    /**
     * Value type constant for a percentage value.
     */
    public static final int VALUE_PERCENTAGE = 11;
    /**
     * Value type constant for a string value.
     */
    public static final int VALUE_STRING = 12;
    /**
     * Value type constant for a uri value.
     */
    public static final int VALUE_URI = 13;
    /**
     * Value type constant for a time value.
     */
    public static final int VALUE_TIME = 14;
    /**
     * Normal priority
     */
    public static final int PRIORITY_NORMAL = 0;
    /**
     * Important priority
     */
    public static final int PRIORITY_IMPORTANT = 1;

    /**
     * Minimum valid priority
     */
    private static final int PRIORITY__MIN = PRIORITY_NORMAL;
    /**
     * Maximum valid priority
     */
    private static final int PRIORITY__MAX = PRIORITY_IMPORTANT;

    /**
     * The priority of this StyleValue, must be one of <code>PRIORITY_NORMAL</code>
     * or <code>PRIORITY_IMPORTANT</code>. Defaults to
     * <code>PRIORITY_NORMAL</code>.
     */
    private int priority = PRIORITY_NORMAL;

    /**
     * Indicates whether this StyleValue is read only or not.
     */
    private boolean readOnly;

    /**
     * Retrieves the value type.
     *
     * @return A constant defining the value type
     */
    public abstract int getValueType();

    /**
     * Visit method.
     *
     * @param visitor The visitor
     * @param object  Parameter
     */
    public abstract void visit(StyleValueVisitor visitor, Object object);

    /**
     * Sets the priority that this StyleValue should have. The priority
     * is used to determine whether this StyleValue forms part of the
     * <i>cascaded value</i> for a given CSS property.
     *
     * @param priority The priority that this StyleValue should have. Must be
     *                 one of <code>PRIORITY_NORMAL</code> or
     *                 <code>PRIORITY_IMPORTANT</code>.
     * @throws IllegalStateException if current object is read only.
     * @throws IllegalArgumentException if priority does not refer to a valid
     *                                  priority constant.
     */
    public void setPriority(int priority) {
        ensureModifiable();
        // The bounds are private constants, so a new priority constant is rejected here until
        // PRIORITY__MAX is raised to include it.
        if (priority < PRIORITY__MIN ||
                priority > PRIORITY__MAX) {
            throw new IllegalArgumentException("Priority must be within the range " +
                    PRIORITY__MIN + " and " + PRIORITY__MAX);
        }

        this.priority = priority;
    }

    /**
     * Retrieves the priority that this StyleValue should have. The priority
     * is used to determine whether this StyleValue forms part of the
     * <i>cascaded value</i> for a given CSS property.
     *
     * @return priority that this StyleValue should have. Must be one of
     *         <code>PRIORITY_NORMAL</code> or <code>PRIORITY_IMPORTANT</code>.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Puts this StyleValue into a read only state. Once in such a state the
     * object may not be modified.
     */
    public void makeReadOnly() {
        // No method clears this flag, so becoming read only is one-way for this object.
        readOnly = true;
    }

    /**
     * Determines if this StyleValue is read only.
     *
     * @return <code>true</code> if this StyleValue is read only;
     *         <code>false</code> otherwise.
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Utility method for modifiable method implementations to call to ensure
     * that they are invoked when the object is in a modifiable state.
     *
     * @throws IllegalStateException if current object is read only.
     */
    public void ensureModifiable() {
        // Setters call this before checking their argument, so on a read only object
        // IllegalStateException is thrown even when the argument is also invalid.
        if (readOnly) {
            throw new IllegalStateException("Cannot modify read only object");
        }
    }

    // javadoc inherited
    public boolean equals(Object o) {
        // The instanceof test also rejects null. Subclasses call this first and cast only after it
        // returns true.
        if (!(o instanceof StyleValue)) {
            return false;
        }

        final StyleValue sv = (StyleValue) o;
        // Value type, not the runtime class, decides whether two values can be equal.
        if (getValueType() != sv.getValueType()) {
            return false;
        }

        return getPriority() == sv.getPriority();
    }

    // javadoc inherited
    public int hashCode() {
        // With type 14 and priority 1 the result is (17 * 37 + 14) * 37 + 1 = 23792.
        int result = 17;

        result = 37 * result + getValueType();
        result = 37 * result + getPriority();

        return result;
    }

    /**
     * Get the identity hash code for this object. This may be used to identify
     * this object uniquely without having to rely upon equals semantics etc.
     * Simple synchronous usages may use the identity of the object itself but
     * it is useful to have a hash code without pinning the object down in the
     * heap.
     *
     * We return an Integer rather than an int to make sure that we don't
     * accidentally pick up the wrong hashCode() method or equals() method by
     * pretending that it is an object!
     *
     * @return the hash code for this element.
     */
    public Integer identityHashCode() {
        // Uses the identity hash, not the overridden hashCode, so two equal values still give
        // different results.
        final int ident = System.identityHashCode(this);

        return new Integer(ident);
    }

    /**
     * Generate a String representing this value.
     *
     * @return a String representing this object.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        appendString(buffer);
        return buffer.toString();
    }

    /**
     * appends a String representing this value.
     *
     * @param buffer the buffer to append to
     */
    public void appendString(StringBuffer buffer) {
        // The output looks like "com.ixlaria.mcs.themes.StyleTime@1a2b [priority: 0, readOnly:
        // false, number: 2.0, unit: 1]".
        buffer.append(getClass().getName()).append('@')
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" [");

        // Subclasses call super first and then append their own fields, so priority and readOnly
        // always lead.
        appendParamString(buffer);

        buffer.append("]");
    }

    // Javadoc inherited from Object.
    public Object clone() {
        try {
            // Object.clone copies every field, including readOnly, so a clone of a read only value
            // is also read only. The checked exception is wrapped so that callers need not declare
            // it.
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new UndeclaredThrowableException(cnse);
        }
    }

    /**
     * Appends a string describing the parameters of this value to the buffer.
     * <p>
     * This method is used by subclasses to ensure the correct order of
     * parameters.
     *
     * @param buffer The buffer to append to.
     */
    protected void appendParamString(StringBuffer buffer) {
        buffer.append("priority: ")
                .append(priority)
                .append(", readOnly: ")
                .append(readOnly);
    }
}
