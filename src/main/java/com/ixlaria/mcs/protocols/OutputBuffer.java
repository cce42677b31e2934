package com.ixlaria.mcs.protocols;

import java.io.Writer;

/**
 * A buffer that page content is written to before the protocol writes it to
 * the page, for example the content of one pane.
 */
public interface OutputBuffer {

    /**
     * The writer that text goes into the buffer through.
     */
    Writer getWriter();

    boolean isEmpty();

    /**
     * Removes the content.
     */
    void clear();

    /**
     * Makes the buffer ready for reuse by another page.
     */
    void release();
}
