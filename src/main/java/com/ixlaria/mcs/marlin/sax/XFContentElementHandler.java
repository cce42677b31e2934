/*
 * Creates the attribute and element objects for XFContent elements and copies their expr and pane
 * attributes, when present, into the attributes object. Unlike the other element handlers in this
 * package, it reports a mixed content model.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.XFContentAttributes;
import com.ixlaria.mcs.papi.XFContentElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XFContentElementHandler extends AbstractElementHandler {
    /**
     * Copyright mark embedded in the class.
     */
    private static String mark = "(c) Acme Widgets Inc 2001. " +
            "All Rights Reserved.";

    /**
     * The logger
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.XFContentElementHandler");

    public XFContentElementHandler() {
    }

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        return new XFContentAttributes();
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new XFContentElement();
    }

    // javadoc inherited
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes   saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {

        // Throws ClassCastException if the attributes object is not the type createPAPIAttributes
        // returns; an absent expr or pane leaves that field unset.
        XFContentAttributes attributes = (XFContentAttributes) papiAttributes;
        String value;
        value = saxAttributes.getValue("", "expr");
        if(value != null)
            attributes.setExpr(value);
        value = saxAttributes.getValue("", "pane");
        if(value != null)
            attributes.setPane(value);

        if (logger.isDebugEnabled()) {
            logger.debug("setExpr (" +
                        attributes.getExpr() + ")");
            logger.debug("setPane (" +
                        attributes.getPane() + ")");
        }
    }

    // javadoc inherited
    public boolean hasMixedContentModel() {
        // True declares that XFContent elements may hold text interleaved with child elements.
        return true;
    }
}
