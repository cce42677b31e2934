/*
 * Builds SelectAttributes and SelectElement objects for a select element and fills the attributes
 * from the SAX Attributes, copying expr and precept only when each is present.
 * initializePAPIAttributes casts its papiAttrs argument to SelectAttributes, so it must receive
 * that type, for example the object createPAPIAttributes returns.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.SelectAttributes;
import com.ixlaria.mcs.papi.SelectElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for select-related SAX events.
 */
public class SelectElementHandler
        extends AbstractElementHandler {

    /**
     * Copyright notice.
     */
    private static String mark =
            "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(SelectElementHandler.class);

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIAttributes
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext
            context) {
        // A new, empty object per call; the context argument is ignored.
        return new SelectAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIElement
     */
    public PAPIElement createPAPIElement(
            PAPIContentHandlerContext context) {
        return new SelectElement();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#initializePAPIAttributes
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
            Attributes attrs,
            PAPIAttributes papiAttrs)
            throws SAXException {
        // A wrong attribute type fails here with ClassCastException before any value is read.
        SelectAttributes selectAttrs =
                (SelectAttributes) papiAttrs;
        String value;

        // Looked up by local name with an empty namespace URI; a missing attribute yields null and
        // the setter is not called.
        value = attrs.getValue("", "expr");
        if (value != null) {
            selectAttrs.setExpr(value);
        }
        value = attrs.getValue("", "precept");
        if (value != null) {
            selectAttrs.setPrecept(value);
        }

        // The guard skips the string concatenation when debug output is off, and the check runs
        // after both setters so it shows the stored values.
        if (logger.isDebugEnabled()) {
            logger.debug("setExpr (" + selectAttrs.getExpr() + ")");
            logger.debug("setPrecept (" + selectAttrs.getPrecept() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#hasMixedContentModel
     */
    public boolean hasMixedContentModel() {
        return false;
    }
}
