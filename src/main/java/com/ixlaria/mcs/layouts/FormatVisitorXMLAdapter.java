package com.ixlaria.mcs.layouts;

import com.ixlaria.mcs.utilities.MarlinRpdmWriter;

import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Writes the formats of a device layout as the elements of the remote policy
 * markup: a format as an element named after its type (e.g. paneFormat) with
 * its attributes, its rows and columns and its children inside it; a missing
 * child as emptyFormat.
 */
public class FormatVisitorXMLAdapter {

    /**
     * Return the markup of the formats of a device layout.
     *
     * @param layout the device layout
     * @return the markup, empty if the layout has no formats
     */
    public String buildXML(DeviceLayout layout) {
        StringWriter buffer = new StringWriter();
        MarlinRpdmWriter out = new MarlinRpdmWriter(buffer);
        if (layout.getRootFormat() != null) {
            visit(layout.getRootFormat(), out);
        }
        out.flush();
        return buffer.toString();
    }

    private static String lowerFirst(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private void visit(Format format, MarlinRpdmWriter out) {
        if (format == null) {
            out.println("<emptyFormat/>");
            return;
        }
        String element = lowerFirst(format.getFormatType().getTypeName())
                + "Format";
        out.print("<" + element);
        for (Iterator i = format.attributeNames(); i.hasNext();) {
            String name = (String) i.next();
            out.printAttribute(lowerFirst(name), format.getAttribute(name));
        }
        out.println(">");
        Enumeration subComponents = format.getSubComponentInfo();
        while (subComponents != null && subComponents.hasMoreElements()) {
            Format.SubComponentInfo info =
                    (Format.SubComponentInfo) subComponents.nextElement();
            out.print("<" + lowerFirst(info.getType().replaceAll("\\.", "")));
            for (Iterator i = info.getContainer().attributeNames();
                    i.hasNext();) {
                String name = (String) i.next();
                out.printAttribute(lowerFirst(name),
                        info.getContainer().getAttribute(name));
            }
            out.println("/>");
        }
        for (int i = 0; i < format.getNumChildren(); i++) {
            visit(format.getChildAt(i), out);
        }
        out.println("</" + element + ">");
    }
}
