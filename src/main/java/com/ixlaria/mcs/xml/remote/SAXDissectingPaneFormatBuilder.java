/*
 * Turns a dissecting-pane element into calls on the context's LayoutBuilder, opening a format when
 * the element starts and closing it when the element ends. startElement pushes a dissecting-pane
 * format numbered from the context's layout index, copies each recognised attribute under its
 * canonical name, calls attributesRead, then pushes the layout index. endElement pops the format
 * and then the layout index. The handler holds no per-element fields, so all per-parse state lives
 * in the SAXContext and its LayoutBuilder.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.accessors.LayoutBuilder;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.LayoutException;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;

public class SAXDissectingPaneFormatBuilder extends SAXElementHandlerImpl {

    /**
     * Records unrecognised attributes with their name and value, and records any LayoutException
     * raised while pushing or popping the format.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXDissectingPaneFormatBuilder");
    
    /**
     * The singleton instance of this handler.
     */
    private static SAXDissectingPaneFormatBuilder singleton =
        new SAXDissectingPaneFormatBuilder();


    private SAXDissectingPaneFormatBuilder() {
    }

    /**
     * @return the singleton instance of this class.
     */
    public static SAXDissectingPaneFormatBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String uri,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {

        LayoutBuilder builder = context.getLayoutBuilder();
        // The number returned here becomes the format's index in pushFormat, so each dissecting
        // pane started during a parse gets its own number from the context.
        int count = context.incrementLayoutIndex();
        try {
            // If pushFormat throws, the attribute loop and attributesRead are both skipped. The
            // catch below still lets control reach pushLayoutIndex, which keeps it paired with
            // popLayoutIndex in endElement.
            builder.pushFormat(FormatType.DISSECTING_PANE.getTypeName(), count);

            // Needs to copy the name/value pairs to the accessor.
            for(int i = 0;i < atts.getLength(); i++) {
                // Matching uses the qualified name and ignores case, so CELLPADDING="2" and
                // cellPadding="2" both reach setAttribute("CellPadding", "2"). The namespace URI
                // is never consulted.
                String name = atts.getQName(i);
                String value = atts.getValue(i);
                boolean validAttr = false;
                if(name.equalsIgnoreCase("backgroundcolor")) {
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
                } else if (name.equalsIgnoreCase("horizontalalignment")) {
                    builder.setAttribute("HorizontalAlignment", value);
                    validAttr = true;
                } else if (name.equalsIgnoreCase("name")) {
                    builder.setAttribute("Name", value);
                    validAttr = true;
                } else if (name.equalsIgnoreCase("nextshardlinktext")) {
                    builder.setAttribute("NextShardLinkText", value);
                    validAttr = true;
                } else if (name.equalsIgnoreCase("previousshardlinktext")) {
                    builder.setAttribute("PreviousShardLinkText", value);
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
                // An unrecognised attribute is logged and dropped, and the remaining attributes
                // and the format are still processed.
                if (!validAttr) {
                    logger.error(11,
                                 new Object[] {name, value});
                }
            }
            builder.attributesRead();
        } catch (LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }
        // Runs whether or not setting up the format failed, to match the unconditional
        // popLayoutIndex in endElement.
        context.pushLayoutIndex();

    }

    // Javadoc inherited.
    public void endElement(String uri,
                           String localName,
                           String qName,
                           SAXContext context) {

        LayoutBuilder builder = context.getLayoutBuilder();
        try { 
            builder.popFormat();
        } catch(LayoutException le) {
            logger.error(le.getLocalizedMessage(), le);
        }
        // Runs even when popFormat failed, so the layout index unwinds in step with the element
        // nesting.
        context.popLayoutIndex();
    }
}
