/*
 * Creates the PAPI element and attributes for a divideHint element. The only markup attribute read
 * is expr, which is copied when present, and the handler declares no mixed content.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.DivideHintAttributes;
import com.ixlaria.mcs.papi.DivideHintElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * divideHint SAX event handler.
 *
 */
public class DivideHintElementHandler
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
            "com.ixlaria.mcs.marlin.sax.DivideHintElementHandler");

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#createPAPIAttributes
     */
    public PAPIAttributes
            createPAPIAttributes(
            PAPIContentHandlerContext context) {
        // A fresh instance per call; initializePAPIAttributes casts its argument back to this
        // type.
        return new DivideHintAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#createPAPIElement
     */
    public PAPIElement
            createPAPIElement(
            PAPIContentHandlerContext context) {

        return new DivideHintElement();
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

        // Throws ClassCastException if handed attributes made by another handler's factory.
        DivideHintAttributes attributes =
                (DivideHintAttributes)papiAttributes;

        String value;
        // expr is the only name looked up, so any other attribute on the element is ignored. A
        // missing expr leaves the property as it was created.
        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value);
        }

        if (logger.isDebugEnabled()) {
            // The getter value is logged, so a missing expr prints whatever the object held.
            logger.debug("setExpr (" + attributes.getExpr() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#hasMixedContentModel()
     */
    public boolean hasMixedContentModel() {
        // No mixed content for this element.
        return false;
    }
}
