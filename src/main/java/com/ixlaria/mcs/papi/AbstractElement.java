package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.IxlariaAttribute;
import com.ixlaria.mcs.protocols.IxlariaProtocol;

import java.io.Writer;

/**
 * The base of the page elements: the body goes to the current output buffer
 * of the page, through the writers of the page's protocol.
 */
public abstract class AbstractElement implements PAPIElement, PAPIConstants {

    // Javadoc inherited.
    public Writer getContentWriter(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws PAPIException {
        return getProtocol(context).getEncodingWriter();
    }

    // Javadoc inherited.
    public Writer getDirectWriter(MarinerRequestContext context,
                                  PAPIAttributes attributes)
            throws PAPIException {
        return getProtocol(context).getDirectWriter();
    }

    // Javadoc inherited.
    public void elementReset(MarinerRequestContext context) {
    }

    /**
     * The protocol of the request's page.
     */
    protected static IxlariaProtocol getProtocol(MarinerRequestContext context) {
        return ContextInternals.getMarinerPageContext(context).getProtocol();
    }

    /**
     * Sets the protocol attributes back to their defaults and copies the id,
     * style class and title of the element's attributes into them.
     */
    protected static void copyCoreAttributes(PAPIAttributes from,
                                             IxlariaAttribute to) {
        to.resetAttributes();
        if (from instanceof BaseAttributes) {
            to.setId(((BaseAttributes) from).getId());
            to.setStyleClass(((BaseAttributes) from).getStyleClass());
        }
        if (from instanceof CoreAttributes) {
            to.setTitle(((CoreAttributes) from).getTitle());
        }
    }
}
