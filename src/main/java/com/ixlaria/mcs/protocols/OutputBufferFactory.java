package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.context.MarinerPageContext;

/**
 * Makes the output buffers of one protocol.
 */
public interface OutputBufferFactory {

    OutputBuffer allocateOutputBuffer(MarinerPageContext context);

    /**
     * Hands a buffer back; the caller must not use it any more.
     */
    void releaseOutputBuffer(MarinerPageContext context, OutputBuffer buffer);
}
