package com.ixlaria.mcs.protocols;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes to whichever output buffer of the protocol's page is current at the
 * time of each write.
 */
public class ProtocolWriter extends Writer {

    private final IxlariaProtocol protocol;

    public ProtocolWriter(IxlariaProtocol protocol) {
        this.protocol = protocol;
    }

    public void write(char[] chars, int offset, int count) throws IOException {
        protocol.getMarinerPageContext().getCurrentOutputBuffer().getWriter()
            .write(chars, offset, count);
    }

    public void flush() {
    }

    /**
     * Does nothing: the page's buffers stay open.
     */
    public void close() {
    }
}
