package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.MessageAttributes;
import com.ixlaria.mcs.papi.MessageElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the Message element.
 */
public class MessageElementHandler
        extends AbstractElementHandler {

    /**
     * The mark.
     */
    private static String mark =
            "(c) Acme Software Inc 2001. All Rights Reserved.";

    /**
     * The logger.
     */
    private static LogDispatcher
            logger = new LogDispatcher(
            "com.ixlaria.mcs.marlin.sax.MessageElementHandler");

    /**
     * Create a MessageAttributes object.
     *
     * @param context The context.
     * @return The MessageAttributes object.
     */
    public PAPIAttributes createPAPIAttributes(
            PAPIContentHandlerContext context) {
        return new MessageAttributes();
    }

    /**
     * Create a MessageElement object.
     *
     * @param context The context.
     * @return The MessageElement object.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new MessageElement();
    }

    /**
     * Initialize the MessageAttributes object.
     *
     * @param context        The context.
     * @param saxAttributes  The attributes.
     * @param papiAttributes The MessageAttributes object.
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {
        // The cast relies on papiAttributes having come from createPAPIAttributes above. Any other
        // type throws ClassCastException.
        MessageAttributes attributes = (MessageAttributes) papiAttributes;
        String value;

        // expr is the only attribute read. Any other attribute on the element is ignored by this
        // handler.
        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value);
        }

        // The value is read back through the getter, so an absent expr logs whatever default the
        // object holds.
        if (logger.isDebugEnabled()) {
            logger.debug("setExpr (" + attributes.getExpr() + ")");
        }
    }

    /**
     * See the
     * {@link PAPIElementHandler#hasMixedContentModel}
     * documentation.
     * <p/>
     * Elements that is defined to have a mixed content model
     * should override this method to return true.
     */
    public boolean hasMixedContentModel() {
        // Messages do not use a mixed content model.
        return false;
    }
}
