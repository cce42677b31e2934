/*
 * Builds a region format through the LayoutBuilder held by the SAX context. startElement takes the
 * next layout index from the context and pushes a region-type format at that index. It then copies
 * the one recognised attribute and records the index on the context. endElement pops the format
 * and the index, so every start must be matched by an end in document order. LayoutException is
 * logged rather than rethrown, so parsing carries on past a bad element.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.accessors.LayoutBuilder;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.LayoutException;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;

/**
 * Responsible for setting the attributes of a RegionFormat
 */
public class SAXRegionFormatBuilder extends SAXElementHandlerImpl {

    /**
     * Used for logging
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXRegionFormatBuilder");

    /**
     * Sole shared instance; the handler keeps no per-element fields, so all state for a parse
     * lives in the SAXContext passed to each call.
     */
    private static SAXRegionFormatBuilder singleton =
            new SAXRegionFormatBuilder();

    private SAXRegionFormatBuilder() {
    }

    public static SAXRegionFormatBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {

        LayoutBuilder builder = context.getLayoutBuilder();
        int index = context.incrementLayoutIndex();
        try {
            builder.pushFormat(FormatType.REGION.getTypeName(), index);

            for (int i = 0, length = atts.getLength(); i < length; i++) {
                String attributeName = atts.getQName(i);
                String attrVal = atts.getValue(i);
                boolean setAttribute = false;

                // The match ignores case, so name, NAME or Name all set the builder's Name
                // attribute; any other attribute is logged with its name and value and otherwise
                // ignored.
                if (attributeName.equalsIgnoreCase("name")) {
                    builder.setAttribute("Name",
                            attrVal);
                    setAttribute = true;
                }
                if (!setAttribute) {
                    logger.error(11, new Object[]{attributeName,
                                attrVal});
                }
            }
            builder.attributesRead();
        } catch (LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }
        // Runs even after a caught LayoutException, so the popLayoutIndex in endElement always has
        // a push to balance.
        context.pushLayoutIndex();
    }

    // Javadoc inherited.
    public void endElement(String namespaceURI,
                           String localName,
                           String qName,
                           SAXContext context) {
        LayoutBuilder builder = context.getLayoutBuilder();

        try {
            builder.popFormat();
        } catch (LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }
        context.popLayoutIndex();
    }

}
