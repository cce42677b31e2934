/*
 * Creates SSIConfigAttributes and SSIConfigElement objects and copies an SSI config element's
 * errmsg and expr attributes into the attributes object, each only when present.
 * initializePAPIAttributes casts papiAttrs to SSIConfigAttributes, so it must be given that type,
 * such as the object createPAPIAttributes returns. The content model is reported as not mixed.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.SSIConfigAttributes;
import com.ixlaria.mcs.papi.SSIConfigElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for SSI config-related SAX events.
 */
public class SsiConfigElementHandler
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
            LocalizationFactory.createLogger(SsiConfigElementHandler.class);

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIAttributes
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext
            context) {
        // A fresh instance per call; the context is unused.
        return new SSIConfigAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIElement
     */
    public PAPIElement createPAPIElement(
            PAPIContentHandlerContext context) {
        return new SSIConfigElement();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#initializePAPIAttributes
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
            Attributes attrs,
            PAPIAttributes papiAttrs)
            throws SAXException {
        // Any other PAPIAttributes type makes this cast throw ClassCastException.
        SSIConfigAttributes configAttrs =
                (SSIConfigAttributes) papiAttrs;
        String value;

        // Local-name lookup under the empty namespace URI; a missing errmsg leaves setErrmsg
        // uncalled.
        value = attrs.getValue("", "errmsg");
        if (value != null) {
            configAttrs.setErrmsg(value);
        }
        value = attrs.getValue("", "expr");
        if (value != null) {
            configAttrs.setExpr(value);
        }
        // The guard means the concatenations run only when debug logging is enabled, and placing
        // it after both setters shows the stored values.
        if (logger.isDebugEnabled()) {
            logger.debug("setErrmsg (" + configAttrs.getErrmsg() + ")");
            logger.debug("setExpr (" + configAttrs.getExpr() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#hasMixedContentModel
     */
    public boolean hasMixedContentModel() {
        return false;
    }
}
