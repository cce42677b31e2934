/*
 * Creates SSIIncludeAttributes and SSIIncludeElement objects and copies an SSI include element's
 * expr, file and virtual attributes into the attributes object, each only when present.
 * initializePAPIAttributes casts papiAttrs to SSIIncludeAttributes, so it must receive that type,
 * for example the object createPAPIAttributes returns. file and virtual are stored independently,
 * and nothing here checks that either is given.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.SSIIncludeAttributes;
import com.ixlaria.mcs.papi.SSIIncludeElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for SSI include-related SAX events.
 */
public class SsiIncludeElementHandler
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
            LocalizationFactory.createLogger(SsiIncludeElementHandler.class);

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIAttributes
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext
            context) {
        // A new object per call; the context is not read.
        return new SSIIncludeAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIElement
     */
    public PAPIElement createPAPIElement(
            PAPIContentHandlerContext context) {
        return new SSIIncludeElement();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#initializePAPIAttributes
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
            Attributes attrs,
            PAPIAttributes papiAttrs)
            throws SAXException {
        // Throws ClassCastException if papiAttrs is a different PAPIAttributes type.
        SSIIncludeAttributes includeAttrs =
                (SSIIncludeAttributes) papiAttrs;
        String value;

        // Looked up by local name under the empty namespace URI; a missing attribute returns null
        // and its setter is skipped.
        value = attrs.getValue("", "expr");
        if (value != null) {
            includeAttrs.setExpr(value);
        }
        // file and virtual are read separately, so an element carrying both has both setters
        // called.
        value = attrs.getValue("", "file");
        if (value != null) {
            includeAttrs.setFile(value);
        }
        value = attrs.getValue("", "virtual");
        if (value != null) {
            includeAttrs.setVirtual(value);
        }
        // Logged after all three setters so the output shows the final stored values, and only
        // when debug output is enabled.
        if (logger.isDebugEnabled()) {
            logger.debug("setExpr (" + includeAttrs.getExpr() + ")");
            logger.debug("setFile (" + includeAttrs.getFile() + ")");
            logger.debug("setVirtual (" + includeAttrs.getVirtual() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#hasMixedContentModel
     */
    public boolean hasMixedContentModel() {
        // Returns false, as the select, segment and SSI config handlers do; span and small return
        // true.
        return false;
    }
}
