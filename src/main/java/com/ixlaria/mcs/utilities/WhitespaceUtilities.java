/*
 * Skips a run of whitespace or of other characters, as Character.isWhitespace judges, in a char
 * array or a String; each pair of overloads scans the same way.
 */
package com.ixlaria.mcs.utilities;

/**
 * Scans character ranges for whitespace. Each method looks at count
 * characters from start and returns the absolute index found, or start + count
 * when there is none.
 */
public class WhitespaceUtilities {

    private WhitespaceUtilities() {
    }

    public static int getFirstNonWhitespaceIndex(char[] chars, int start,
                                                 int count) {
        // end is exclusive and start + count must stay within the text, or indexing throws; a
        // count of 0 returns start. Example: "  ab" from 0 with count 4 gives 2.
        int end = start + count;
        while (start < end && Character.isWhitespace(chars[start])) {
            start++;
        }
        return start;
    }

    public static int getFirstNonWhitespaceIndex(String string, int start,
                                                 int count) {
        int end = start + count;
        while (start < end && Character.isWhitespace(string.charAt(start))) {
            start++;
        }
        return start;
    }

    public static int getFirstWhitespaceIndex(char[] chars, int start,
                                              int count) {
        // Example: "ab c" from 0 with count 4 gives 2, the space; "abcd" gives 4, the end.
        int end = start + count;
        while (start < end && !Character.isWhitespace(chars[start])) {
            start++;
        }
        return start;
    }

    public static int getFirstWhitespaceIndex(String string, int start,
                                              int count) {
        int end = start + count;
        while (start < end && !Character.isWhitespace(string.charAt(start))) {
            start++;
        }
        return start;
    }
}
