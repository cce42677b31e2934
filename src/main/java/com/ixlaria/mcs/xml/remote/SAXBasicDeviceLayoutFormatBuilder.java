/*
 * Builds one device layout for the component held by the enclosing cache entry. startElement asks
 * the context's layout builder to create a layout named after that component for the deviceName
 * attribute, then opens a layout index level for nested formats. endElement closes that level and
 * attaches the finished layout as an asset of the same entry. The entry is still on top because
 * this handler pushes nothing on the object stack.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds the device layout of a layout for one device from its formats, and
 * adds it to the cache entry of the layout.
 */
public class SAXBasicDeviceLayoutFormatBuilder extends SAXElementHandlerImpl {

    private static SAXBasicDeviceLayoutFormatBuilder singleton =
            new SAXBasicDeviceLayoutFormatBuilder();

    private SAXBasicDeviceLayoutFormatBuilder() {
    }

    public static SAXBasicDeviceLayoutFormatBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {
        // The enclosing component element must already have pushed a RemoteCacheEntry holding its
        // component.
        RemoteCacheEntry entry = (RemoteCacheEntry) context.peek();
        context.getLayoutBuilder().createLayout(
                entry.getComponent().getName(), atts.getValue("deviceName"));
        // Nested format handlers count their places from this new level; it is paired with
        // popLayoutIndex in endElement.
        context.pushLayoutIndex();
    }

    // Javadoc inherited.
    public void endElement(String namespaceURI,
                           String localName,
                           String qName,
                           SAXContext context) {
        context.popLayoutIndex();
        // The layout is read back from the same builder that createLayout set up in startElement.
        DeviceLayout layout = context.getLayoutBuilder().getLayout();
        layout.setProject(RemoteProject.instance);
        ((RemoteCacheEntry) context.peek()).addAsset(layout);
    }
}
