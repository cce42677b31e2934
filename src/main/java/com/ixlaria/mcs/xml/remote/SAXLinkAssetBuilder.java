/*
 * Reads a link asset element into a LinkAsset and adds it to the link component entry that
 * encloses it. Only startElement is defined here, and it pushes nothing, so the enclosing
 * RemoteCacheEntry stays on top of the SAXContext stack.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.assets.LinkAsset;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;

/**
 * Builds a LinkAsset object representing a link asset.
 */
public class SAXLinkAssetBuilder extends SAXElementHandlerImpl {

    /**
     * Initialize the logger.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXLinkAssetBuilder");

    private static SAXLinkAssetBuilder singleton =
            new SAXLinkAssetBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXLinkAssetBuilder() {
    }

    public static SAXLinkAssetBuilder getSingleton() {
        return singleton;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

        RemoteCacheEntry parent =
                (RemoteCacheEntry)context.peek();

        LinkAsset asset = new LinkAsset(parent.getComponent().getName());
        asset.setProject(RemoteProject.instance);

        String value = null;

        value = atts.getValue("assetGroupName");
        if (value != null) {
            asset.setAssetGroupName(value);
        }

        value = atts.getValue("deviceName");
        if (value != null) {
            asset.setDeviceName(value);
        }

        value = atts.getValue("value");
        if (value != null) {
            asset.setValue(value);
        }

        // Nothing has been pushed since the first peek, so this returns the same entry as parent.
        RemoteCacheEntry component = (RemoteCacheEntry)context.peek();
        component.addAsset(asset);
    }

}
