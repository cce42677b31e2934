package com.ixlaria.mcs.utilities;

/**
 * A growable character buffer whose array is kept when its length is set back
 * to 0, so that pooled owners can reuse it. Only the first {@link #length()}
 * characters of {@link #getChars()} are content.
 */
public class ReusableStringBuffer {

    private char[] chars = new char[64];

    private int length;

    public ReusableStringBuffer append(char[] source, int offset, int count) {
        ensureCapacity(length + count);
        System.arraycopy(source, offset, chars, length, count);
        length += count;
        return this;
    }

    public ReusableStringBuffer append(String string) {
        string = String.valueOf(string);
        ensureCapacity(length + string.length());
        string.getChars(0, string.length(), chars, length);
        length += string.length();
        return this;
    }

    public ReusableStringBuffer append(char c) {
        ensureCapacity(length + 1);
        chars[length++] = c;
        return this;
    }

    public ReusableStringBuffer append(ReusableStringBuffer buffer) {
        return append(buffer.chars, 0, buffer.length);
    }

    private void ensureCapacity(int capacity) {
        if (capacity > chars.length) {
            char[] larger = new char[Math.max(capacity, chars.length * 2)];
            System.arraycopy(chars, 0, larger, 0, length);
            chars = larger;
        }
    }

    /**
     * The backing array itself, which may be longer than the content.
     */
    public char[] getChars() {
        return chars;
    }

    public int length() {
        return length;
    }

    /**
     * Truncates the content; the array is kept.
     */
    public void setLength(int length) {
        ensureCapacity(length);
        this.length = length;
    }

    public String toString() {
        return new String(chars, 0, length);
    }
}
