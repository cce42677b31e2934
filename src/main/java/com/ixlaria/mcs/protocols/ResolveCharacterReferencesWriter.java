package com.ixlaria.mcs.protocols;

import java.io.IOException;
import java.io.Writer;

/**
 * Resolves named, decimal and hex character references in text passed through it. A reference
 * split across write calls is held in charRefOutput between calls, so the state carries over from
 * one call to the next.
 */
public class ResolveCharacterReferencesWriter extends Writer {

    /** The ResolveCharacterReferences object which maps resolvable
     * character references to the characters they represent.
     */
    private ResolveCharacterReferences charRef = ResolveCharacterReferences.getSelf();

    /**
     * Package-private so the attributes subclass can write out a trailing partial reference.
     */
    Writer underlyingWriter;

    /** The HT control character */
    private final static int TAB = 0x0009;

    /** The LF control character */
    private final static int LF = 0x000a;

    /** The CR control character */
    private final static int CR = 0x000d;

    /** The SPACE character */
    private final static int SPACE = 0x0020;

    /** The last character in the low range for the characters with
     * valid Unicode code points.
     */
    private final static int UNICODE_LOWER_RANGE_END = 0xd7ff;

    /** The high-surrogates range start character. */
    private final static int SURROGATE_FIRST_PREFIX = 0xd800;

    /** The low-surrogates range start character. */
    private final static int SURROGATE_SECOND_PREFIX = 0xdc00;

    /** The first character in the upper range for the characters with
     * valid Unicode code points.
     */
    private final static int UNICODE_UPPER_RANGE_START = 0xe000;

    /** The last character in the upper range for the characters with
     * valid Unicode code points.
     */
    private final static int UNICODE_UPPER_RANGE_END = 0xfffd;

    /** The first character within the surrogates range of valid Unicode
     * code points.
     */
    private final static int SURROGATE_RANGE_START = 0x10000;

    /** The last character within the surrogates range of valid Unicode
     * code points.
     */
    private final static int SURROGATE_RANGE_END = 0x10ffff;

    /** Initial state. */
    static final int NORMAL = 0;

    /** Waiting for second character in Character Reference. */
    private final static int CHAR_REF = 1;

    /** Waiting for third character in Character Reference. */
    private final static int NUMERIC = 2;

    /** Waiting for remainder of Named Character Reference. */
    private final static int NAMED = 3;

    /** Waiting for remainder of Decimal Character Reference. */
    private final static int DECIMAL = 4;

    /** Waiting for remainder of Hex Character Reference. */
    private final static int HEX = 5;

    /** Character Reference is unresolvable */
    private final static int INVALID = 6;

    /**
     * Character Reference is unresolvable but must
     * be reparsed as a new reference
     */
    private final static int PREMATURE = 7;

    /** The current state. */
    int state;

    /** The buffer for writing/holding potential character references. */
    char[] charRefOutput = new char[Math.max(7, charRef.getLongest()) + 3];

    /** The current position within charRefOutput. */
    int outPos;

    /** The current length of the output in charRefOutput. */
    private int outLength;

    /** The position in the input char[] of the first NORMAL character
     * after a (potential) Character Reference.
     */
    private int start;

    /** The current number of NORMAL characters. */
    private int length;

    /** The current position in the input array. */
    private int currentPos;

    /** Constructor which sets the state to be NORMAL. */
    public ResolveCharacterReferencesWriter() {
        super();
        state = NORMAL;
    }

    /** Sets the Writer which this ResolveCharacterReferencesWriter will
     * write to.
     * @param writer the Writer which this ResolveCharacterReferencesWriter
     * should write to
     */
    public void setUnderlyingWriter(Writer writer) {
        underlyingWriter = writer;
    }

    /** Calls resolve with the arguments.
     * @param cbuf the char[] to be resolved
     * @param off the offset of the first character which should be considered
     * @param len the number of characters to look at
     */
    public void write(char[] cbuf, int off, int len) throws IOException {
        // Whether any reference was converted is discarded here.
        resolve(cbuf, off, len);
    }

    /** Simply flushes the underlying writer. */
    public void flush() throws IOException {
        underlyingWriter.flush();
    }

    /** Writes out any partly read reference, then closes the underlying writer. */
    public void close() throws IOException {
        underlyingWriter.write(charRefOutput,0,outPos);
        resetInternal();
        underlyingWriter.close();
    }

    /** Resets the state of this ResolveCharacterReferencesWriter.
     * It forces a write with whatever it has.
     * Should only be called if the next thing written is at a different
     * position in the Document.
     */
    public void reset() {
        // Writes out any partly read reference unchanged, then returns to NORMAL with nothing
        // pending.
        try {
            underlyingWriter.write(charRefOutput,0,outPos);
        } catch (IOException e){
            throw new RuntimeException(e);
        }
        resetInternal();
        start = 0;
    }

    /** Searches the char array for character references and resolves any that
     * are found.  The char array is searched for '&amp;'.  When a possible
     * valid character reference is found, characters which can all be part of
     * that character reference are copied into a buffer.  If an invalid
     * character occurs, the buffer is written to the underlying writer.  If a
     * ';' occurs then the character reference is evaluated.  If it is a valid
     * character reference, the character it represents is written to the
     * underlying writer.  If it isnt valid (i.e. if it is a malformed character
     * reference or the mapping does not contain the indicated character), the
     * buffer is written out as it is.
     * @param input the char[] that should be searched for character references
     * @param off the offset of the first character which should be considered
     * @param len the number of characters to look at
     * @return true if any conversion took place
     */
    boolean resolve(char[] input, int off, int len) throws IOException {
        boolean conversion = false;
        int longestNamed = charRef.getLongest();
        // start and length describe only the run of plain characters in this input array. A
        // reference begun in an earlier call continues from its saved state.
        start = off;
        length = 0;
        final int inputLength = off + len;
        for (currentPos = off; currentPos < inputLength;
                currentPos++) {
            char currentChar = input[currentPos];
            switch (state) {
                case NORMAL:
                    if (currentChar == '&')  {
                        // The plain run before the '&' is written first, so output keeps input
                        // order.
                        underlyingWriter.write(input,start,length);
                        charRefOutput[outPos++] = '&';
                        state = CHAR_REF;
                    } else {
                        length++;
                    }
                    break;
                case CHAR_REF:
                    charRefOutput[outPos++] = currentChar;
                    if (currentChar == '#') {
                        state = NUMERIC;
                    } else if ((inRangeOfLetters(currentChar, 'A','Z') ||
                          inRangeOfLetters(currentChar, 'a','z') ||
                          currentChar == '_')) {
                        state = NAMED;
                    // If chars copied to buffer indicate another char ref is starting then rescan
                    // I.e. dont succeed on this reference, but rescan
                    } else if (currentChar == '&') {
                        // For "&&" the first '&' is written literally and the second starts a new
                        // reference.
                        state = PREMATURE;
                    } else {
                        state = INVALID;
                    }
                    break;
                case NUMERIC:
                    charRefOutput[outPos++] = currentChar;
                    // outLength counts characters after the one that chose the state. The first
                    // decimal digit is counted here, but 'x' and the first letter of a name are
                    // not.
                    if (isDigit(currentChar)) {
                        outLength++;
                        state = DECIMAL;
                    } else if (currentChar == 'x') {
                        state = HEX;
                    } else if (currentChar == '&') {
                        state = PREMATURE;
                    } else {
                        state = INVALID;
                    }
                    break;
                case DECIMAL:
                    charRefOutput[outPos++] = currentChar;
                    outLength++;
                    if (isDigit(currentChar)) {
                        // At most 7 decimal digits, 6 hex digits or longestNamed plus one name
                        // characters are kept. Including the character that trips the limit, the
                        // buffer needs at most max(7, longest) + 3 places, which is its size.
                        if (outLength > 7) {
                            state = INVALID;
                        }
                    } else if (currentChar == ';') {
                        conversion |= numericCharRef(10);
                    } else if (currentChar == '&') {
                        state = PREMATURE;
                    } else {
                        state = INVALID;
                    }
                    break;
                case HEX:
                    charRefOutput[outPos++] = currentChar;
                    outLength++;
                    if (isDigit(currentChar) ||
                         (inRangeOfLetters(currentChar, 'A', 'F')) ||
                         (inRangeOfLetters(currentChar, 'a', 'f'))) {
                        if (outLength > 6) {
                            state = INVALID;
                        }
                    } else if (currentChar == ';') {
                        conversion |= numericCharRef(16);
                    } else if (currentChar == '&') {
                        state = PREMATURE;
                    } else {
                        state = INVALID;
                    }
                    break;
                case NAMED:
                    charRefOutput[outPos++] = currentChar;
                    outLength++;
                    if (isDigit(currentChar) || (inRangeOfLetters(currentChar, 'A', 'Z')) ||
                        (inRangeOfLetters(currentChar, 'a', 'z')) || currentChar == '_') {
                        if (outLength > longestNamed) {
                            state = INVALID;
                        }
                    } else if (currentChar == ';') {
                        conversion |= namedCharRef();
                    } else if (currentChar == '&') {
                        state = PREMATURE;
                    } else {
                        state = INVALID;
                    }
                    break;
            }
            // INVALID references are written out as they are.
            // PREMATURE references are written without the trailing '&',
            // which is kept in the buffer as the start of a new reference.
            if (state == INVALID) {
                // The offending character is written too, and plain text restarts after it.
                underlyingWriter.write(charRefOutput,0,outPos);
                normal();
            }
            if (state == PREMATURE) {
                // Drops the new '&' from what is written. Position 0 already holds '&', so keeping
                // one character restarts the buffer as a fresh reference.
                underlyingWriter.write(charRefOutput,0,--outPos);
                outPos = 1;
                outLength = 0;
                state = CHAR_REF;
            }
        }
        // Outside NORMAL, a partial reference stays buffered for the next call, reset(), or the
        // attributes subclass to write.
        if (state == NORMAL) {
            underlyingWriter.write(input, start, length);
        }
        return conversion;
    }
 	
    private boolean isDigit(char ch) {
        if (ch >= '0' && ch <= '9') {
           return true;
        }
        return false;
    }

    private boolean inRangeOfLetters(char ch, char start, char end) {
        if ((ch >= start) && (ch <= end)) {
            return true;
        }
        return false;
    }
 	
    /** Resets the state to be NORMAL and makes it ignore all the previous
     * normal characters
     */
    private void normal() {
        // Plain text resumes after the current character, which ended the reference.
        resetInternal();
        start = currentPos + 1;
    }

    /**
     * Leaves start alone, because callers set it.
     */
    private void resetInternal() {
        outPos = 0;
        outLength = 0;
        length = 0;
        state = NORMAL;
    }

    /** Gets the character which the named character reference in charRefOutput
     * represents and writes it to the underlying Writer.
     */
    private boolean namedCharRef() throws IOException {
        // For "&amp;", outLength is 3 ('m', 'p' and ';'), so the key read from position 1 is
        // "amp".
        String key = new String(charRefOutput, 1, outLength);
        Character value = charRef.get(key);

        if (value != null) {
            underlyingWriter.write(value.charValue());
            normal();
            return true;
        } else {
            state = INVALID; // Buffer contents are written out as they are
            return false;
        }
    }
	
    /** Removes the first 2 or 3 characters of the associated hex or decimal
     * character reference of charRefOutput and translates from unicode then
     * writes the result to the underlying Writer.
     */
    private boolean numericCharRef(int base) throws IOException {
        int numericCharRef = 0;
        int offset = 0;
        if (base == 16) {
            offset = 1;
        }
        /* The number of digits read is guaranteed to be <= 6 for a hex
         * character reference, and <= 7 for a decimal character reference.
         */
        for (int i = outLength - 2; i >= 0; i--) {
            // Digits sit from position 2, or from 3 for hex after 'x'. For "&#65;" outLength is 3
            // and the sum is 6*10 + 5 = 65; for "&#x41;" it is 4*16 + 1 = 65.
            numericCharRef += (int) Math.pow(base, i) * Character.digit(charRefOutput[outLength - i + offset], base);
        }

        // Tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD are written as one char. Anything else
        // outside 0x10000 to 0x10FFFF, such as &#0; or &#xFFFE;, is written out unchanged.
        if (numericCharRef == TAB || numericCharRef == LF ||
            numericCharRef == CR ||
            numericCharRef >= SPACE && numericCharRef <= UNICODE_LOWER_RANGE_END ||
            numericCharRef >= UNICODE_UPPER_RANGE_START && numericCharRef <= UNICODE_UPPER_RANGE_END) {
            underlyingWriter.write((char)numericCharRef);
            normal();
        } else if (numericCharRef >= SURROGATE_RANGE_START
                && numericCharRef <= SURROGATE_RANGE_END) {
            // Convert value to a UTF-16 surrogate pair.
            numericCharRef -= 0x10000;
            // Example: 0x1F600 becomes 0xF600, giving 0xD800 + 0x3D = 0xD83D and 0xDC00 + 0x200 =
            // 0xDE00.
            int first = SURROGATE_FIRST_PREFIX + (numericCharRef >>> 10);
            int second = SURROGATE_SECOND_PREFIX + (numericCharRef & 0x03ff);
            underlyingWriter.write((char)first);
            underlyingWriter.write((char)second);
            normal();
        } else {
            state = INVALID;
            return false;
        }
        return true;
    } 	
}
