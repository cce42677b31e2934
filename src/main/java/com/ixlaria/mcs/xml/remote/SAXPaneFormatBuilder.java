/*
 * Turns a pane element into a pane format inside the layout that the context's LayoutBuilder is
 * building. startElement takes the next layout index, pushes a pane format with it, copies the
 * recognised attributes under their builder names and then signals that the attributes are done.
 * endElement pops the format. The context also keeps a stack of layout indexes that startElement
 * pushes and endElement pops, so start and end tags must pair up.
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
 * Handles the startElement and endElement SAX events for the &lt;pane&gt;
 * format.
 */
public class SAXPaneFormatBuilder extends SAXElementHandlerImpl {

    /**
     * Initialize the logger.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXPaneFormatBuilder");

    private static SAXPaneFormatBuilder singleton =
            new SAXPaneFormatBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXPaneFormatBuilder() {
    }

    public static SAXPaneFormatBuilder getSingleton() {
        return singleton;
    }


    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

        LayoutBuilder builder = context.getLayoutBuilder();
        // The incremented index becomes the pane's position passed to pushFormat. It is taken
        // before the try, so the count advances even if the push fails.
        int count = context.incrementLayoutIndex();

        try {
            builder.pushFormat(FormatType.PANE.getTypeName(), count);

            // Attribute names are matched without regard to case and rewritten to the builder's
            // mixed-case names, so "CELLPADDING" and "cellPadding" both set "CellPadding".
            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getQName(i);
                String value = atts.getValue(i);

                boolean validAttr = false;

                // todo: change all the hard coded strings, "BackgroundColor", etc. to be referenced from FormatConstants etc.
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
                // An unrecognised attribute is logged with its name and value and then ignored,
                // and the loop goes on.
                if (!validAttr) {
                    logger.error(11, new Object[]{name, value});
                }
            }

            // Called once, after every attribute of the pane has been passed to the builder.
            builder.attributesRead();

        } catch (LayoutException le) {
            // A LayoutException is logged rather than rethrown, so a failing pane does not stop
            // the rest of the document from being read.
            logger.error(le.getLocalizedMessage(), le);
        }

        // Pushed outside the try so it runs even when the builder failed, which keeps it matched
        // with popLayoutIndex in endElement.
        context.pushLayoutIndex();
    }

    public void endElement(String uri, String localName, String qName,
                           SAXContext context) {

        LayoutBuilder builder = context.getLayoutBuilder();

        try {
            builder.popFormat();

        } catch (LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }

        // Also runs whether or not popFormat failed, so the index stack stays balanced with the
        // pushes made in startElement.
        context.popLayoutIndex();
    }

}
