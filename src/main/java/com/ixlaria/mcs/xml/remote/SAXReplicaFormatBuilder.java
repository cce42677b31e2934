/*
 * Builds a replica format through the LayoutBuilder held by the SAX context. startElement reserves
 * the next layout index, pushes a replica-type format at that index and copies the name and
 * source-format attributes into it. It then records the index on the context. endElement pops the
 * format and the index, so start and end calls must pair up in document order. LayoutException is
 * logged, not thrown.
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
 * Responsible for setting the attributes of a ReplicaFormat.
 */
public class SAXReplicaFormatBuilder extends SAXElementHandlerImpl {

    /**
     * Used for logging
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXReplicaFormatBuilder");

    /**
     * Sole shared instance; no per-parse state is kept in fields, only in the SAXContext argument.
     */
    private static SAXReplicaFormatBuilder singleton =
            new SAXReplicaFormatBuilder();

    private SAXReplicaFormatBuilder() {
    }

    public static SAXReplicaFormatBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {

        LayoutBuilder builder = context.getLayoutBuilder();
        // The index is taken before pushFormat because the new format is registered at exactly
        // this position.
        int index = context.incrementLayoutIndex();

        try {
            builder.pushFormat(FormatType.REPLICA.getTypeName(), index);

            final int length = atts.getLength();
            for (int i = 0; i < length; i++) {
                String attributeName = atts.getQName(i);
                String attrVal = atts.getValue(i);
                boolean setAttribute = false;

                // Names are compared ignoring case and mapped to the builder's capitalised keys,
                // for example sourceFormatType or SOURCEFORMATTYPE both become SourceFormatType.
                if (attributeName.equalsIgnoreCase("name")) {
                    builder.setAttribute("Name",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.equalsIgnoreCase(
                        "sourceformatname")) {
                    builder.setAttribute("SourceFormatName",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.equalsIgnoreCase(
                        "sourceformattype")) {
                    builder.setAttribute("SourceFormatType",
                            attrVal);
                    setAttribute = true;
                }
                // The flag stays false only when none of the three names matched, so the attribute
                // is logged with its value and dropped.
                if (!setAttribute) {
                    logger.error(11, new Object[]{attributeName,
                                attrVal});
                }
            }
            // Called after every attribute has been copied; a LayoutException from setAttribute
            // jumps to the catch and skips this call.
            builder.attributesRead();
        } catch (LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }
        // Outside the try so the index is pushed even when the format failed, keeping it balanced
        // with popLayoutIndex in endElement.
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
