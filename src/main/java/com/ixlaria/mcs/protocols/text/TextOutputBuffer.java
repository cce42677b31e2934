package com.ixlaria.mcs.protocols.text;

import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.utilities.ClassPool;
import com.ixlaria.mcs.utilities.ReusableStringBuffer;

import java.io.Writer;

/**
 * A pooled buffer of plain text. Text written through {@link #getWriter} has
 * its whitespace runs turned into logical spaces, unless the buffer is
 * preformatted, when it is kept as it is; {@link #getLogicalWriter} asks for
 * spaces and lines between pieces of text.
 */
public class TextOutputBuffer implements OutputBuffer {

    /**
     * The key of the pool of TextOutputBuffers.
     */
    public static final ClassPool.Key poolKey =
        new ClassPool.Key(TextOutputBuffer.class);

    private final ReusableStringBuffer buffer = new ReusableStringBuffer();

    /**
     * Appends to the buffer.
     */
    private final Writer bufferWriter = new Writer() {
        public void write(char[] chars, int offset, int count) {
            buffer.append(chars, offset, count);
        }

        public void flush() {
        }

        public void close() {
        }
    };

    private QuietLogicalWhitespaceWriter logicalWriter;

    private NormaliseWhitespaceWriter normaliseWriter;

    private boolean preformatted;

    public TextOutputBuffer() {
        release();
    }

    public ReusableStringBuffer getBuffer() {
        return buffer;
    }

    public QuietLogicalWhitespaceWriter getLogicalWriter() {
        return logicalWriter;
    }

    public Writer getWriter() {
        return preformatted ? bufferWriter : (Writer) normaliseWriter;
    }

    public void setPreformatted(boolean preformatted) {
        this.preformatted = preformatted;
    }

    public boolean isEmpty() {
        return buffer.length() == 0;
    }

    public void clear() {
        buffer.setLength(0);
        logicalWriter = new QuietLogicalWhitespaceWriter(bufferWriter);
        normaliseWriter = new NormaliseWhitespaceWriter(logicalWriter);
    }

    public void release() {
        clear();
        preformatted = false;
    }
}
