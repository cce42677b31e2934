package com.ixlaria.mcs.papi;

/**
 * The results of the page elements' elementStart and elementEnd.
 */
public interface PAPIConstants {

    /**
     * elementStart: the element's body is to be skipped.
     */
    int SKIP_ELEMENT_BODY = 100;

    /**
     * elementStart: the element's body is to be processed.
     */
    int PROCESS_ELEMENT_BODY = 101;

    /**
     * elementEnd: the rest of the page is to be processed.
     */
    int CONTINUE_PROCESSING = 102;

    /**
     * elementEnd: the rest of the page is to be skipped.
     */
    int ABORT_PROCESSING = 103;
}
