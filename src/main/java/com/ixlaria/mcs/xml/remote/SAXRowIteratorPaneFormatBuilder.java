/*
 * Builds a row-iterator-pane format through the LayoutBuilder held by the SAX context.
 * startElement reserves the next layout index and pushes a format of that type at the index. It
 * then copies each recognised layout attribute, covering colours, border, padding, spacing, size,
 * alignment and name. It finishes by recording the index on the context. endElement pops the
 * format and then the index, so each start must be followed by its matching end before an outer
 * element closes. Layout errors are logged and parsing continues.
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
 * Responsible for setting the attributes of a RowIteratorPaneFormat.
 */
public class SAXRowIteratorPaneFormatBuilder extends SAXElementHandlerImpl {

    /**
     * Used for logging
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXRowIteratorPaneFormatBuilder");

    /**
     * Sole shared instance; the handler keeps no per-element fields.
     */
    private static SAXRowIteratorPaneFormatBuilder singleton =
            new SAXRowIteratorPaneFormatBuilder();

    private SAXRowIteratorPaneFormatBuilder() {
    }

    public static SAXRowIteratorPaneFormatBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {

        LayoutBuilder builder = context.getLayoutBuilder();
        // Reserved before pushFormat because the pushed format is placed at this index.
        int index = context.incrementLayoutIndex();

        try {
            builder.pushFormat(FormatType.ROW_ITERATOR_PANE.getTypeName(),
                    index);

            // Each attribute is handled on its own; an unrecognised one does not stop the rest
            // from being copied.
            for (int i = 0, length = atts.getLength(); i < length; i++) {
                String attributeName = atts.getQName(i);
                String attrVal = atts.getValue(i);
                boolean setAttribute = false;

                // Names are matched ignoring case and mapped to the builder's capitalised keys,
                // for example cellpadding or CellPadding both become CellPadding and widthunits
                // becomes WidthUnits.
                if (attributeName.equalsIgnoreCase("backgroundcolor")) {
                    builder.setAttribute("BackgroundColor",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.
                        equalsIgnoreCase("backgroundcomponentname")) {
                    builder.setAttribute("BackgroundComponentName",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.
                        equalsIgnoreCase("borderwidth")) {
                    builder.setAttribute("BorderWidth",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.
                        equalsIgnoreCase("cellpadding")) {
                    builder.setAttribute("CellPadding",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.
                        equalsIgnoreCase("cellspacing")) {
                    builder.setAttribute("CellSpacing",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.equalsIgnoreCase("height")) {
                    builder.setAttribute("Height",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.
                        equalsIgnoreCase("horizontalalignment")) {
                    builder.setAttribute("HorizontalAlignment",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.equalsIgnoreCase("name")) {
                    builder.setAttribute("Name",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.
                        equalsIgnoreCase("verticalalignment")) {
                    builder.setAttribute("VerticalAlignment",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.equalsIgnoreCase("width")) {
                    builder.setAttribute("Width",
                            attrVal);
                    setAttribute = true;
                } else if (attributeName.equalsIgnoreCase("widthunits")) {
                    builder.setAttribute("WidthUnits",
                            attrVal);
                    setAttribute = true;
                }
                // Reached with the flag false only when no branch matched, so the attribute is
                // logged with its value and dropped.
                if (!setAttribute) {
                    logger.error(11, new Object[]{attributeName,
                                attrVal});
                }
            }
            // Runs once all attributes are copied; a LayoutException from any setAttribute skips
            // straight to the catch.
            builder.attributesRead();
        } catch (LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }
        // Outside the try so the index is pushed even if the format failed, keeping it balanced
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
            // Pops the format before the index is popped, the reverse of the order used in
            // startElement.
            builder.popFormat();
        } catch (LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }
        context.popLayoutIndex();
    }
}
