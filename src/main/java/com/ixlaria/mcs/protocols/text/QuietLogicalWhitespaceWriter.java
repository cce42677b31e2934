package com.ixlaria.mcs.protocols.text;

import com.ixlaria.mcs.utilities.WhitespaceUtilities;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import java.io.IOException;
import java.io.Writer;

/**
 * A LogicalWhitespaceWriter over a writer that cannot fail, such as a
 * buffer's, so its methods declare no IOException.
 */
public class QuietLogicalWhitespaceWriter extends LogicalWhitespaceWriter {

    public QuietLogicalWhitespaceWriter(Writer out) {
        super(out);
    }

    public void writeSpace() {
        try {
            super.writeSpace();
        } catch (IOException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void writeLine() {
        try {
            super.writeLine();
        } catch (IOException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void write(String string) {
        try {
            super.write(string);
        } catch (IOException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Writes the characters without the whitespace at their start and end;
     * the whitespace between them is kept as it is.
     */
    public void writeTrimmed(char[] chars, int offset, int count) {
        int end = offset + count;
        offset = WhitespaceUtilities.getFirstNonWhitespaceIndex(chars, offset, count);
        while (end > offset && Character.isWhitespace(chars[end - 1])) {
            end--;
        }
        try {
            write(chars, offset, end - offset);
        } catch (IOException e) {
            throw new UndeclaredThrowableException(e);
        }
    }
}
