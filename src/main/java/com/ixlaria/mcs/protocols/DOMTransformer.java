package com.ixlaria.mcs.protocols;

/**
 * Rewrites a page's document before a DOM protocol writes it out.
 */
public interface DOMTransformer {

    void transform(DOMProtocol protocol, DOMOutputBuffer buffer);
}
