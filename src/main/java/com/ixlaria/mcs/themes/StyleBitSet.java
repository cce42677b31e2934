package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Defines a bitset value.
 */
public class StyleBitSet extends StyleValue {

    /**
     * The mark
     */
    private static String mark =
            "(c) Acme Corp 2002. " +
            "All Rights Reserved.";

    /**
     * The logger for this class
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.StyleBitSet");

    /**
     * The maximum bit length of the bit-set.
     */
    private int size;

    /**
     * The bit-set.
     */
    private int bitSet;

    /** Creates a new StyleBitSet instance */
    public StyleBitSet() {
    }

    /**
     * Creates a new StyleBitSet with a bit set value and a maximum
     * size.
     * @param bitSet the bit-set.
     * @param size the maximum size of the bit-set (number of bits)
     */
    public StyleBitSet(int bitSet, int size) {
        setBitSet(bitSet);
        setSize(size);
    }

    // javadoc inherited
    public int getValueType() {
        return VALUE_BIT_SET;
    }

    // javadoc inherited
    public void visit(StyleValueVisitor visitor, Object key) {
        visitor.visit(this, key);
    }

    /**
     * Sets the bit-set.
     * @param bitSet Represents a bit-set.
     */
    public void setBitSet(int bitSet) {
        ensureModifiable();
        this.bitSet = bitSet;
    }

    /**
     * Returns the bit-set part of this value.
     * @return the bit-set;
     */
    public int getBitSet() {
        return bitSet;
    }

    /**
     * Sets the maximum size of the bit-set.
     * @param size The number of bits in the bit-set.
     */
    public void setSize(int size) {
        // TODO: ensure that the size is set correctly, such that the size is
        // not greater 32 bits.
        this.size = size;
    }

    /**
     * Returns the maximum size of the bit-set in bits.
     * @return the maximum size of the bit-set in bits.
     */
    public int getSize() {
        return size;
    }

    /**
     * Sets a bit in the bit-set.
     *
     * @param bitIndex The bit index.  This must be within range of the
     * maximum size of the bit-set.
     */
    public void setBit(int bitIndex) {
        ensureModifiable();
        bitSet |= (1 << bitIndex);
    }

    /**
     * Clears a bit in the bit-set.
     *
     * @param bitIndex The bit index.  This must be within range of the
     * maximum size of the bit-set.
     */
    public void clearBit(int bitIndex) {
        ensureModifiable();
        bitSet &= ~(1 << bitIndex);
    }

    /**
     * Returns the value of a bit-set.
     * @param bitIndex The bit index.  This must be within range of the
     * maximum size of the bit-set.
     * @return the value of the bit at the given index.
     */
    public boolean getBit(int bitIndex) {
        return (bitSet & (1 << bitIndex)) != 0;
    }

    // javadoc inherited
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }

        StyleBitSet sb = (StyleBitSet)o;

        return    getBitSet() == sb.getBitSet()
               && getSize() == sb.getSize();
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();
        result = 37*result + getBitSet();
        result = 37*result + getSize();
        return result;
    }

    // javadoc inherited
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);

        buffer.append(", size: ").append(size)
                .append(", bitSet: ").append(bitSet);
    }
}
