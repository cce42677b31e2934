/*
 * Turns a grid element of a remote layout reply into a grid format on the context's LayoutBuilder.
 * startElement pushes the grid at the next layout index, copies its attributes under their
 * translated names and marks them read, then pushes the context's layout index. endElement pops
 * the format and then that index. A LayoutException is logged and parsing goes on.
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
/**
 * Handles the SAX events of the &lt;grid&gt; format.
 */
public class SAXGridFormatBuilder extends SAXElementHandlerImpl {

    /**
     * Used for logging
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXGridFormatBuilder");

    private static SAXGridFormatBuilder singleton =
            new SAXGridFormatBuilder();

    /**
     * Maps the attribute names of the reply to those of the layout.
     */
    private static XMLRemoteSchemaTranslations translations =
            new XMLRemoteSchemaTranslations();

    private SAXGridFormatBuilder() {
    }

    public static SAXGridFormatBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {

        LayoutBuilder builder = context.getLayoutBuilder();
        // The index is taken before the push, so the grid gets its position among its siblings;
        // the scope for its children opens only at the end of startElement.
        int index = context.incrementLayoutIndex();
        try {
            builder.pushFormat(FormatType.GRID.getTypeName(), index);

            // Attribute names go through the "default" translation context, and values pass on
            // unchanged.
            for (int i = 0, length = atts.getLength(); i < length; i++) {
                builder.setAttribute(translations.getMappedName(
                        atts.getQName(i), "default"), atts.getValue(i));
            }
            builder.attributesRead();
        } catch (LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }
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
        // Pops even when popFormat failed, which keeps it matched with the push at the end of
        // startElement.
        context.popLayoutIndex();
    }

}
