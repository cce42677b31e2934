package com.ixlaria.mcs.protocols;

import java.io.FilterWriter;
import java.io.Writer;

/**
 * The writer a protocol gives the page for its content: it passes the text on
 * to the protocol's output buffers.
 */
public class OutputBufferWriter extends FilterWriter {

    public OutputBufferWriter(Writer out) {
        super(out);
    }
}
