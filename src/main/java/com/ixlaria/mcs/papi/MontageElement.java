package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.ProtocolException;

import java.io.IOException;

/**
 * A montage, a page of segments: it is opened as the canvas opens its page,
 * with the montage device layout of its layout name, and written by the
 * protocol's montage hooks.
 */
public class MontageElement extends CanvasElement {

    private final com.ixlaria.mcs.protocols.MontageAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.MontageAttributes();

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws PAPIException {
        copyCoreAttributes(attributes, protocolAttributes);
        openPage(context, getDeviceLayout(context,
                ((MontageAttributes) attributes).getLayoutName()));
        return PROCESS_ELEMENT_BODY;
    }

    protected void openProtocolPage(IxlariaProtocol protocol)
            throws IOException {
        protocol.openMontagePage(protocolAttributes);
    }

    protected void closeProtocolPage(IxlariaProtocol protocol)
            throws IOException, ProtocolException {
        protocol.closeMontagePage(protocolAttributes);
    }
}
