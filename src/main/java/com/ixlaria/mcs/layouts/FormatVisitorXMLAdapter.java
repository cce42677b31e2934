package com.ixlaria.mcs.layouts;

import com.ixlaria.mcs.accessors.xml.jdom.XMLDeviceLayoutAccessor;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Iterator;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;

/**
 * Writes the formats of a device layout as the elements that both the XML
 * repository and the remote repository client read (<code>paneFormat</code>,
 * <code>gridFormat</code> with its rows and columns, ...).
 */
public class FormatVisitorXMLAdapter {

    /**
     * The formats of the layout, from its root format, as XML text.
     */
    public String buildXML(DeviceLayout layout) {
        Element parent = new Element("basicDeviceLayoutFormat");
        if (layout.getRootFormat() != null) {
            try {
                new FormatWriter().write(layout.getRootFormat(), parent);
            } catch (RepositoryException e) {
                throw new IllegalStateException(e.getMessage());
            }
        }
        StringBuffer xml = new StringBuffer();
        XMLOutputter outputter = new XMLOutputter();
        for (Iterator i = parent.getChildren().iterator(); i.hasNext();) {
            Element format = (Element) i.next();
            removeNamespace(format);
            xml.append(outputter.outputString(format));
        }
        return xml.toString();
    }

    /**
     * The reply has no namespace.
     */
    private static void removeNamespace(Element element) {
        element.setNamespace(Namespace.NO_NAMESPACE);
        for (Iterator i = element.getChildren().iterator(); i.hasNext();) {
            removeNamespace((Element) i.next());
        }
    }

    /**
     * The XML repository's writer of the formats of a device layout.
     */
    private static class FormatWriter extends XMLDeviceLayoutAccessor {

        FormatWriter() {
            super(null);
        }

        void write(Format format, Element parent) throws RepositoryException {
            addFormat(format, 0, parent);
        }
    }
}
