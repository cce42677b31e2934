package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.accessors.LayoutBuilder;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.LayoutException;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;

/**
 * Read in the Column Iterator Pane format defined within a Layout.
 * <p/>
 * It reads in the common pane attributes and the attributes specific to this
 * format.
 */
public class SAXColumnIteratorPaneFormatBuilder extends SAXElementHandlerImpl {
    /**
     * The logger.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.xml.remote.SAXColumnIteratorPaneFormatBuilder");

    /**
     * The singleton instance of this class.
     */
    private static SAXColumnIteratorPaneFormatBuilder singleton =
            new SAXColumnIteratorPaneFormatBuilder();

    /**
     * Initialise.
     */
    private SAXColumnIteratorPaneFormatBuilder() {
    }

    /**
     * Returns the singleton instance of the builder.
     *
     * @return The instance of this class.
     */
    public static SAXColumnIteratorPaneFormatBuilder getSingleton() {
        return singleton;
    }

    /**
     * @see SAXElementHandler#startElement
     */
    public void startElement(
            String uri,
            String localName,
            String qName,
            Attributes atts,
            SAXContext context) {
        LayoutBuilder builder = context.getLayoutBuilder();

        // The incremented layout index numbers this pane. It is passed to pushFormat below and
        // saved by pushLayoutIndex at the end.
        int count = context.incrementLayoutIndex();

        try {
            // Every setAttribute call until attributesRead applies to the format pushed here.
            builder.pushFormat(
                    FormatType.COLUMN_ITERATOR_PANE.getTypeName(), count);

            // read in attributes
            for (int i = 0; i < atts.getLength(); i++) {
                // get the name and value of the atribute
                String name = atts.getQName(i);
                String value = atts.getValue(i);
                // Names match case-insensitively and are stored under one fixed spelling:
                // "cellpadding" and "CELLPADDING" both set "CellPadding". Values pass through as
                // unchanged strings. An unrecognised name leaves validAttr false, so it is logged
                // and skipped instead of rejecting the pane.
                boolean validAttr = false;

                if (name.equalsIgnoreCase("backgroundcolor")) {
                    builder.setAttribute("BackgroundColor", value);
                    validAttr = true;

                } else if (name.equalsIgnoreCase("backgroundcomponentname")) {
                    builder.setAttribute("BackgroundComponentName", value);
                    validAttr = true;

                } else if (name.equalsIgnoreCase("borderwidth")) {
                    builder.setAttribute("BorderWidth", value);
                    validAttr = true;

                } else if (name.equalsIgnoreCase("cellpadding")) {
                    builder.setAttribute("CellPadding", value);
                    validAttr = true;

                } else if (name.equalsIgnoreCase("cellspacing")) {
                    builder.setAttribute("CellSpacing", value);
                    validAttr = true;

                } else if (name.equalsIgnoreCase("height")) {
                    builder.setAttribute("Height", value);
                    validAttr = true;

                } else if (name.equalsIgnoreCase("horizontalalignment")) {
                    builder.setAttribute("HorizontalAlignment", value);
                    validAttr = true;

                } else if (name.equalsIgnoreCase("name")) {
                    builder.setAttribute("Name", value);
                    validAttr = true;

                } else if (name.equalsIgnoreCase("verticalalignment")) {
                    builder.setAttribute("VerticalAlignment", value);
                    validAttr = true;

                } else if (name.equalsIgnoreCase("width")) {
                    builder.setAttribute("Width", value);
                    validAttr = true;

                } else if (name.equalsIgnoreCase("widthunits")) {
                    builder.setAttribute("WidthUnits", value);
                    validAttr = true;
                }

                // was this an invalid attribute
                if (!validAttr) {
                    // log an error
                    logger.error(11, new Object[]{name, value});
                }
            } // end of for (int i = 0; i < atts.getLength(); i++)

            // end of attributes for this pane
            builder.attributesRead();
        } catch (LayoutException le) {
            // The exception is logged, not rethrown, so any attributes after the failing call are
            // skipped. pushLayoutIndex still runs, which keeps startElement and endElement
            // balanced.
            logger.error(le.getLocalizedMessage(), le);
        }

        // push the layout index
        context.pushLayoutIndex();
    } // end of startElement

    /**
     * @see SAXElementHandler#endElement
     */
    public void endElement(
            String uri, String localName,
            String qName, SAXContext context) {
        // Undoes startElement in reverse order. popFormat matches pushFormat, and popLayoutIndex
        // matches pushLayoutIndex. The index is popped even when popFormat fails.
        LayoutBuilder builder = context.getLayoutBuilder();
        try {
            builder.popFormat();
        } catch (LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }
        context.popLayoutIndex();
    }
}
