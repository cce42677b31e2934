/*
 * Supplies the attribute and element objects for an otherwise element, which takes no XML
 * attributes: initializePAPIAttributes only casts its argument and copies nothing from the SAX
 * attributes.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.OtherwiseAttributes;
import com.ixlaria.mcs.papi.OtherwiseElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OtherwiseElementHandler extends AbstractElementHandler {

    private static String mark =
            "(c) Example Widgets Corp 2001. All Rights Reserved.";

    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(OtherwiseElementHandler.class);

    /**
     * Returns a new OtherwiseAttributes; this is the type the cast in initializePAPIAttributes
     * requires.
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        return new OtherwiseAttributes();
    }

    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new OtherwiseElement();
    }

    public void initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes saxAttributes,
            PAPIAttributes papiAttributes) throws SAXException {
        
                // The cast is the only effect of this method; an attributes object of any other
                // type fails here with ClassCastException.
                OtherwiseAttributes attributes =
            (OtherwiseAttributes)papiAttributes;

        if (logger.isDebugEnabled()) {
                    }
    }

    /**
     * Returns true, declaring that otherwise content may be mixed.
     */
    public boolean hasMixedContentModel() {
        return true;
    }
}
