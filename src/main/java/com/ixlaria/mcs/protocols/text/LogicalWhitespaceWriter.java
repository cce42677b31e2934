package com.ixlaria.mcs.protocols.text;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes text with logical whitespace: a space or a line asked for between
 * pieces of text is held until the next text comes, so a run of them is
 * written once, a line winning over a space. Whitespace before the first text
 * and after the last is never written. Text itself is passed on at once.
 */
public class LogicalWhitespaceWriter extends Writer {

    private static final int NONE = 0;

    private static final int SPACE = 1;

    private static final int LINE = 2;

    private final Writer out;

    /**
     * The whitespace waiting for the next text.
     */
    private int pending = NONE;

    /**
     * Whether any text has been written.
     */
    private boolean started;

    public LogicalWhitespaceWriter(Writer out) {
        this.out = out;
    }

    public void writeSpace() throws IOException {
        if (pending == NONE) {
            pending = SPACE;
        }
    }

    public void writeLine() throws IOException {
        pending = LINE;
    }

    public void write(char[] chars, int offset, int count) throws IOException {
        if (count > 0) {
            if (started && pending != NONE) {
                out.write(pending == LINE ? '\n' : ' ');
            }
            pending = NONE;
            started = true;
            out.write(chars, offset, count);
        }
    }

    public void write(String string, int offset, int count) throws IOException {
        write(string.toCharArray(), offset, count);
    }

    public void write(String string) throws IOException {
        write(string, 0, string.length());
    }

    public void write(int c) throws IOException {
        write(new char[] {(char) c}, 0, 1);
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }
}
