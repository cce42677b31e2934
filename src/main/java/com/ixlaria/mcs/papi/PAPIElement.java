package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;

import java.io.Writer;

/**
 * A page element, driven by a JSP tag or a markup handler: started with its
 * attributes, given its body through its writers, ended, and reset for
 * reuse.
 */
public interface PAPIElement {

    /**
     * Starts the element.
     *
     * @return {@link PAPIConstants#PROCESS_ELEMENT_BODY} when the body is to
     *         be processed, {@link PAPIConstants#SKIP_ELEMENT_BODY} when not.
     */
    int elementStart(MarinerRequestContext context, PAPIAttributes attributes)
            throws PAPIException;

    /**
     * Ends the element.
     *
     * @return {@link PAPIConstants#CONTINUE_PROCESSING} when the rest of the
     *         page is to be processed, {@link PAPIConstants#ABORT_PROCESSING}
     *         when not.
     */
    int elementEnd(MarinerRequestContext context, PAPIAttributes attributes)
            throws PAPIException;

    /**
     * Forgets what the element kept from its last use.
     */
    void elementReset(MarinerRequestContext context);

    /**
     * The writer of the element's body text, which the protocol encodes.
     */
    Writer getContentWriter(MarinerRequestContext context,
                            PAPIAttributes attributes)
            throws PAPIException;

    /**
     * The writer of body text that is written as given.
     */
    Writer getDirectWriter(MarinerRequestContext context,
                           PAPIAttributes attributes)
            throws PAPIException;
}
