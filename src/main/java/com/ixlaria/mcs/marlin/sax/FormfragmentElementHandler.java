/*
 * Maps a form fragment element onto the PAPI form fragment element and attributes classes. The two
 * create methods return a new object on each call. initializePAPIAttributes fills the attributes
 * object from createPAPIAttributes with backLinkText, expr, linkText and name, setting each one
 * only when it is present on the XML element.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the form fragment element.
 */
public class FormfragmentElementHandler
        extends AbstractElementHandler {
    /**
     * Used to identify this source code.
     */
    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * The LogDispatcher for this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.FormfragmentElementHandler");


    // Javadoc inherited.
    public PAPIAttributes createPAPIAttributes(
            PAPIContentHandlerContext context) {

        return new com.ixlaria.mcs.papi.FormFragmentAttributes();
    }


    // Javadoc inherited.
    public PAPIElement createPAPIElement(
            PAPIContentHandlerContext context) {

        return new com.ixlaria.mcs.papi.FormFragmentElement();
    }


    // Javadoc inherited.
    public void initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes atts, PAPIAttributes papiAttributes)
            throws SAXException {

        // The cast fails with ClassCastException for any attributes object other than form
        // fragment attributes.
        com.ixlaria.mcs.papi.FormFragmentAttributes attributes =
                (com.ixlaria.mcs.papi.FormFragmentAttributes) papiAttributes;
        String value;

        // XML names are case-sensitive, so only the exact camel-case spelling backLinkText is
        // picked up. A missing attribute gives null and leaves the field unchanged.
        value = atts.getValue("", "backLinkText");
        if (value != null) attributes.setBackLinkText(value);

        value = atts.getValue("", "expr");
        if (value != null) attributes.setExpr(value);

        value = atts.getValue("", "linkText");
        if (value != null) attributes.setLinkText(value);

        value = atts.getValue("", "name");
        if (value != null) attributes.setName(value);

        // Debug output is built only when debug is enabled and shows the four values as held after
        // the copy.
        if (logger.isDebugEnabled()) {

            logger.debug("setBackLinkText (" + 
                         attributes.getBackLinkText() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setLinkText (" + 
                         attributes.getLinkText() + ")");
            logger.debug("setName (" + attributes.getName() + ")");
        }
    }


    /**
     * The type of element content that this element will support.
     *
     * @return the type of element content that this element will support.
     */
    public boolean hasMixedContentModel() {
        // Answers false, so this element is declared without mixed content, unlike the emphasis
        // and heading handlers.
        return false;
    }
}
