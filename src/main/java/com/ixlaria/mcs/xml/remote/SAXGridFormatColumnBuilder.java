package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.accessors.LayoutBuilder;
import com.ixlaria.mcs.layouts.LayoutException;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;

/**
 * Handles a column of a grid format. The formats inside the column are
 * children of the grid, counted on from the formats before them.
 */
public class SAXGridFormatColumnBuilder extends SAXElementHandlerImpl {

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXGridFormatColumnBuilder");

    private static SAXGridFormatColumnBuilder singleton =
            new SAXGridFormatColumnBuilder();

    /**
     * Maps the attribute names of the reply to those of the layout.
     */
    private static XMLRemoteSchemaTranslations translations =
            new XMLRemoteSchemaTranslations();

    private SAXGridFormatColumnBuilder() {
    }

    public static SAXGridFormatColumnBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {
        LayoutBuilder builder = context.getLayoutBuilder();
        // The builder adds the columns of the grid in the order they come.
        builder.createSubComponent("Grid.Column", 0);
        try {
            for (int i = 0, length = atts.getLength(); i < length; i++) {
                builder.setAttribute(translations.getMappedName(
                        atts.getQName(i), "default"), atts.getValue(i));
            }
        } catch (LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }
        builder.attributesRead();
    }
}
