/*
 * Writes a heading of one of six levels through the protocol, with one subclass per level that
 * only fixes the level number. The start step fills one protocol attribute object and calls the
 * open hook for the level. The end step calls the matching close hook with that same object, so
 * start must run before end for its values to be set.
 */
package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.HeadingAttributes;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.ProtocolException;

/**
 * A heading, written by the protocol's hooks of its level.
 */
public abstract class HeadingElement extends BlockElement {

    /**
     * One object per element, filled at start and handed again to the close hook.
     */
    private final HeadingAttributes protocolAttributes = new HeadingAttributes();

    /**
     * The level of the heading, 1 to 6.
     */
    private final int level;

    /**
     * Subclasses pass 1 to 6; the value is not range checked here.
     */
    protected HeadingElement(int level) {
        this.level = level;
    }

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws ProtocolException {
        copyCoreAttributes(attributes, protocolAttributes);
        // The tag name follows the level, so level 3 gives "h3".
        protocolAttributes.setTagName("h" + level);
        IxlariaProtocol protocol = getProtocol(context);
        switch (level) {
            case 1: protocol.writeOpenHeading1(protocolAttributes); break;
            case 2: protocol.writeOpenHeading2(protocolAttributes); break;
            case 3: protocol.writeOpenHeading3(protocolAttributes); break;
            case 4: protocol.writeOpenHeading4(protocolAttributes); break;
            case 5: protocol.writeOpenHeading5(protocolAttributes); break;
            // Level 6 lands here, as would any value other than 1 to 5.
            default: protocol.writeOpenHeading6(protocolAttributes);
        }
        // The body is processed between this open hook and the close hook in exprElementEnd.
        return PROCESS_ELEMENT_BODY;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws ProtocolException {
        IxlariaProtocol protocol = getProtocol(context);
        switch (level) {
            case 1: protocol.writeCloseHeading1(protocolAttributes); break;
            case 2: protocol.writeCloseHeading2(protocolAttributes); break;
            case 3: protocol.writeCloseHeading3(protocolAttributes); break;
            case 4: protocol.writeCloseHeading4(protocolAttributes); break;
            case 5: protocol.writeCloseHeading5(protocolAttributes); break;
            default: protocol.writeCloseHeading6(protocolAttributes);
        }
        return CONTINUE_PROCESSING;
    }
}
