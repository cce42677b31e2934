/*
 * Builds the PAPI element and attributes for a dissectingpane element and fills the attributes
 * from four markup attributes: backLinkText, expr, linkText and name. The factories return new
 * objects on each call. initializePAPIAttributes copies only the attributes actually present, and
 * the handler declares no mixed content.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.DissectingPaneAttributes;
import com.ixlaria.mcs.papi.DissectingPaneElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * dissectingpane SAX event handler.
 *
 */
public class DissectingpaneElementHandler
        extends AbstractElementHandler {

    /**
     * The copyright statement.
     */
    private static String mark =
            "(c) Sample Software Inc 2001. All Rights Reserved.";

    /**
     * A logger we can use to output log information to.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.marlin.sax.DissectingpaneElementHandler");

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#createPAPIAttributes
     */
    public PAPIAttributes
            createPAPIAttributes(
            PAPIContentHandlerContext context) {
        // A new instance per call; initializePAPIAttributes casts its argument back to this type.
        return new DissectingPaneAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#createPAPIElement
     */
    public PAPIElement
            createPAPIElement(
            PAPIContentHandlerContext context) {

        return new DissectingPaneElement();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#initializePAPIAttributes
     */
    public void
            initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes saxAttributes,
            PAPIAttributes papiAttributes)
            throws SAXException {

        // Expects the object from createPAPIAttributes; any other subtype fails here with
        // ClassCastException.
        DissectingPaneAttributes attributes =
                (DissectingPaneAttributes)papiAttributes;

        String value;
        // Names are matched case-sensitively by local name with an empty namespace URI. So
        // backlinktext in lower case, or a backLinkText in some namespace, returns null and sets
        // nothing.
        value = saxAttributes.getValue("", "backLinkText");
        if (value != null) {
            attributes.setBackLinkText(value);
        }
        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value);
        }
        value = saxAttributes.getValue("", "linkText");
        if (value != null) {
            attributes.setLinkText(value);
        }
        value = saxAttributes.getValue("", "name");
        if (value != null) {
            attributes.setName(value);
        }

        // Evaluated only with debug on. Reading through the getters logs the stored values, so an
        // attribute missing from the markup shows whatever the attributes object already held.
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "setBackLinkText (" + attributes.getBackLinkText() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setLinkText (" + attributes.getLinkText() + ")");
            logger.debug("setName (" + attributes.getName() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#hasMixedContentModel()
     */
    public boolean hasMixedContentModel() {
        // False, unlike the div and definition-term handlers in this package.
        return false;
    }
}
