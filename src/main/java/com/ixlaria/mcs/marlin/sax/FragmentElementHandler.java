/*
 * Maps a fragment element onto the PAPI fragment element and attributes classes, reading the same
 * four XML attributes as the form fragment handler. Each create method returns a fresh object per
 * call. initializePAPIAttributes must then receive the object from createPAPIAttributes, and it
 * copies each attribute into it only when the parser reports that attribute present.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the fragment element.
 */
public class FragmentElementHandler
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
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.FragmentElementHandler");


    // Javadoc inherited.
    public PAPIAttributes createPAPIAttributes(
            PAPIContentHandlerContext context) {

        return new com.ixlaria.mcs.papi.FragmentAttributes();
    }


    // Javadoc inherited.
    public PAPIElement createPAPIElement(
            PAPIContentHandlerContext context) {

        return new com.ixlaria.mcs.papi.FragmentElement();
    }


    // Javadoc inherited.
    public void initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes atts, PAPIAttributes papiAttributes)
            throws SAXException {

        // The unchecked cast throws ClassCastException if attributes from another handler are
        // passed in.
        com.ixlaria.mcs.papi.FragmentAttributes attributes =
                (com.ixlaria.mcs.papi.FragmentAttributes) papiAttributes;
        String value;

        // An empty namespace URI restricts the lookup to unqualified attributes. Null means absent
        // and skips the setter, while an empty string is still stored.
        value = atts.getValue("", "backLinkText");
        if (value != null) attributes.setBackLinkText(value);

        value = atts.getValue("", "expr");
        if (value != null) attributes.setExpr(value);

        value = atts.getValue("", "linkText");
        if (value != null) attributes.setLinkText(value);

        value = atts.getValue("", "name");
        if (value != null) attributes.setName(value);

        // Guarded so the four messages are built only with debug enabled; they show the values
        // after the copy.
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
        // Answers false, so the fragment is declared without a mixed content model.
        return false;
    }
}
