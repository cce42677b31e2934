package com.ixlaria.mcs.protocols.text;

import com.ixlaria.mcs.utilities.WhitespaceUtilities;

import java.io.FilterWriter;
import java.io.IOException;

/**
 * A FilterWriter that normalises whitespace, replacing successive whitespace
 * characters with a single space character.
 *
 */
public class NormaliseWhitespaceWriter extends FilterWriter {

    private static String mark = "(c) Sample Company 2002. " +
            "All Rights Reserved.";

    // prints out diagnostics indicating when a write begins and ends,
    // enclosing the output in square brackets, only prints if SMS.debug is set
    // true
    private static boolean debug = SMS.debug;

    /**
     * Same object as the FilterWriter's out, kept with its own type so writeSpace can be called.
     */
    private LogicalWhitespaceWriter logical;

    public NormaliseWhitespaceWriter(LogicalWhitespaceWriter out) {
        super(out);
        logical = out;
    }

    // javadoc inherited
    public void write(int c) throws IOException {
        // debug was copied from SMS.debug when this class loaded, so setting SMS.debug later has
        // no effect here. The brackets go into the real output.
        if (debug)
            logical.write("[");
        // Each whitespace character, newlines included, becomes one writeSpace call. This method
        // sees one character at a time, so it does not merge runs across calls itself.
        if (Character.isWhitespace((char)c)) {
            logical.writeSpace();
        } else {
            logical.write((char)c);
        }
        if (debug)
            logical.write("]");
    }

    // javadoc inherited
    public void write(char cbuf[], int off, int len) throws IOException {
        if (debug)
            logical.write("[");
        int end = off + len;
	// Same bounds rule as Writer: a negative off, len or end (including int overflow of off +
	// len), or a range past the array, makes the OR negative. Example: length 5, off 3, len 4
	// gives 5 - 7 = -2, so it throws.
	if ((off | len | (cbuf.length - (len + off)) | end) < 0) {
	    throw new IndexOutOfBoundsException();
	}
        // always start at off, and stop when firstNonWhitespaceIndex is
        // outside of the range off to end
        int wordEnd = off;
        int firstNonWhitespaceIndex;
        // The scan always covers only the part of the range not yet consumed: len - (wordEnd -
        // off) characters from wordEnd. The loop ends once the returned index is end or beyond,
        // meaning no word is left. Example "  ab  cd " (off 0, len 9) gives space, "ab", space,
        // "cd", then the trailing space below: " ab cd ".
        while ((firstNonWhitespaceIndex = WhitespaceUtilities.
                getFirstNonWhitespaceIndex(cbuf, wordEnd, len - (wordEnd-off)))
                < end) {
            // Leading whitespace gets a space only if the range really starts with whitespace;
            // between words a space is always written.
            if (wordEnd == off) {
                // wordEnd has not changed from its starting value, so this
                // handles leading whitespace
                if (firstNonWhitespaceIndex > off) {
                    logical.writeSpace();
                }
            } else {
                // wordEnd has changed from its starting value, so earlier
                // whitespace must have been found and must be replaced with one
                // space character
                logical.writeSpace();
            }
            wordEnd = WhitespaceUtilities.
                    getFirstWhitespaceIndex(cbuf, firstNonWhitespaceIndex,
                            len - (firstNonWhitespaceIndex-off));
            logical.write(cbuf, firstNonWhitespaceIndex,
                    wordEnd-firstNonWhitespaceIndex);
        }
        // Trailing whitespace after the last word becomes one space. All-whitespace input also
        // reaches here with wordEnd still at off, giving one space. With len 0, wordEnd equals end
        // and nothing is written.
        if (wordEnd < end)
            logical.writeSpace();
        if (debug)
            logical.write("]");
    }

    // javadoc inherited
    public void write(String str, int off, int len) throws IOException {
        if (debug)
            logical.write("[");
        int end = off + len;
	// String twin of the char-array write above; keep both loops in step.
	if ((off | len | (str.length() - (len + off)) | end) < 0) {
	    throw new IndexOutOfBoundsException();
	}
        // always start at off, and stop when firstNonWhitespaceIndex is
        // outside of the range off to end
        int wordEnd = off;
        int firstNonWhitespaceIndex;
        while ((firstNonWhitespaceIndex = WhitespaceUtilities.
                getFirstNonWhitespaceIndex(str, wordEnd, len-(wordEnd-off)))
                < end) {
            if (wordEnd == off) {
                // wordEnd has not changed from its starting value, so this
                // handles leading whitespace
                if (firstNonWhitespaceIndex > off) {
                    logical.writeSpace();
                }
            } else {
                // wordEnd has changed from its starting value, so earlier
                // whitespace must have been found and must be replaced with one
                // space character
                logical.writeSpace();
            }
            wordEnd = WhitespaceUtilities.
                    getFirstWhitespaceIndex(str, firstNonWhitespaceIndex,
                            len - (firstNonWhitespaceIndex-off));
            logical.write(str, firstNonWhitespaceIndex,
                    wordEnd-firstNonWhitespaceIndex);
        }
        if (wordEnd < end)
            logical.writeSpace();
        if (debug)
            logical.write("]");
    }
}
