/*
 * Turns a segment element's SAX attributes into a SegmentAttributes object and supplies the
 * matching SegmentElement. initializePAPIAttributes casts its papiAttrs argument to
 * SegmentAttributes, so it must receive that type, such as the object createPAPIAttributes
 * returns. Each recognised attribute is copied only when present. The src value is first passed
 * through the navigationRule in the context's URL mapping rules, when such a rule exists.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.SegmentAttributes;
import com.ixlaria.mcs.papi.SegmentElement;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRuleContainer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for segment-related SAX events.
 */
public class SegmentElementHandler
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
            LocalizationFactory.createLogger(SegmentElementHandler.class);

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIAttributes
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext
            context) {
        // A fresh, empty object on every call; the context is not consulted.
        return new SegmentAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIElement
     */
    public PAPIElement createPAPIElement(
            PAPIContentHandlerContext context) {
        return new SegmentElement();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#initializePAPIAttributes
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
            Attributes attrs,
            PAPIAttributes papiAttrs)
            throws SAXException {
        // Throws ClassCastException if papiAttrs is not a SegmentAttributes.
        SegmentAttributes segmentAttrs =
                (SegmentAttributes) papiAttrs;
        // May be null; only the src attribute below uses it, and a null map leaves src unmapped.
        Map map = context.getURLMappingRules();
        String value;

        // Lookups use the empty namespace URI plus the local name, so only unqualified attributes
        // match. An absent attribute returns null and the setter is not called. The markup name
        // class is stored as the style class.
        value = attrs.getValue("", "class");
        if (value != null) {
            segmentAttrs.setStyleClass(value);
        }
        value = attrs.getValue("", "expr");
        if (value != null) {
            segmentAttrs.setExpr(value);
        }
        value = attrs.getValue("", "id");
        if (value != null) {
            segmentAttrs.setId(value);
        }
        value = attrs.getValue("", "longDesc");
        if (value != null) {
            segmentAttrs.setLongDesc(value);
        }
        value = attrs.getValue("", "name");
        if (value != null) {
            segmentAttrs.setName(value);
        }
        value = attrs.getValue("", "src");
        // Example: src="home" with a navigationRule present becomes whatever executeRule returns
        // for "home"; with no map or no rule the raw value is kept.
        if ((value != null) && (map != null)) {
            AbstractURLMapRuleContainer rc =
                    (AbstractURLMapRuleContainer) map.get("navigationRule");
            if (rc != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapping value " + value);
                }
                // The mapped result replaces value, so a null result means setSrc is skipped
                // below.
                value = rc.executeRule(value);
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapped value is " + value);
                }
            }
        }
        // Must stay before the title lookup because value is reused; reading title first would
        // store the title as src.
        if (value != null) {
            segmentAttrs.setSrc(value);
        }
        value = attrs.getValue("", "title");
        if (value != null) {
            segmentAttrs.setTitle(value);
        }

        // Runs after all setters, so it logs the stored values, including the mapped src rather
        // than the raw attribute.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" + segmentAttrs.getStyleClass() +
                    ")");
            logger.debug("setExpr (" + segmentAttrs.getExpr() + ")");
            logger.debug("setId (" + segmentAttrs.getId() + ")");
            logger.debug("setLongDesc (" + segmentAttrs.getLongDesc() + ")");
            logger.debug("setName (" + segmentAttrs.getName() + ")");
            logger.debug("setSrc (" + segmentAttrs.getSrc() + ")");
            logger.debug("setTitle (" + segmentAttrs.getTitle() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#hasMixedContentModel
     */
    public boolean hasMixedContentModel() {
        return false;
    }
}
