/*
 * Adds a device image asset to the cache entry on top of the context stack. The asset is named
 * after that entry's component and placed in the remote project. String attributes are copied and
 * pixel depth and sizes are parsed as decimal integers. Encoding, rendering and localSrc names are
 * translated through DeviceImageAssetUtilities tables; localSrc becomes a Boolean, while the other
 * two become integer codes. Nothing is pushed, so the entry stays on top for sibling assets.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.DeviceImageAssetUtilities;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Builds a DeviceImageAsset from the XML definition
 */
public class SAXDeviceImageAssetBuilder
        extends SAXElementHandlerImpl {

    /**
     * The logger.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.xml.remote.SAXDeviceImageAssetBuilder");
    
    /**
     * The singleton instance of this class.
     */
    private static SAXDeviceImageAssetBuilder singleton =
            new SAXDeviceImageAssetBuilder();

    /**
     * Initialize the handler.
     */
    private SAXDeviceImageAssetBuilder() {
    }

    /**
     * Return the singleton factory instance.
     */
    public static SAXDeviceImageAssetBuilder getSingleton() {
        return singleton;
    }

    // javadoc inherited
    public void startElement(
            String uri,
            String localName,
            String qName,
            Attributes atts,
            SAXContext context) {

        // Precondition: the enclosing element's builder must have left a RemoteCacheEntry on top,
        // or this cast fails.
        RemoteCacheEntry parent = (RemoteCacheEntry) context.peek();
        DeviceImageAsset asset =
                new DeviceImageAsset(parent.getComponent().getName());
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

        value = atts.getValue("encoding");
        if (value != null) {
            // The lookup tries the value as given, then upper case, then lower case; "Abc" is
            // tried as "Abc", "ABC", then "abc". An unknown name is logged and left unset instead
            // of failing the parse.
            Map valMap = DeviceImageAssetUtilities.getEncodingMap();
            Object intern = valMap.get(value);
            if (intern == null) {
                intern = valMap.get(value.toUpperCase());
            }
            if (intern == null) {
                intern = valMap.get(value.toLowerCase());
            }
            if (intern != null) {
                asset.setEncoding((Integer) intern);
            } else {
                logger.error(12,
                             new Object[] {"Encoding", value});
            }
        }

        value = atts.getValue("localSrc");
        if (value != null) {
            // The same three-step lookup, but this table yields a Boolean. An unknown value is
            // logged with the label "LocalSrc" and the flag is not set.
            Map valMap = DeviceImageAssetUtilities.getLocalSrcMap();
            Object intern = valMap.get(value);
            if (intern == null) {
                intern = valMap.get(value.toUpperCase());
            }
            if (intern == null) {
                intern = valMap.get(value.toLowerCase());
            }
            if (intern != null) {
                asset.setLocalSrc((Boolean) intern);
            } else {
                logger.error(12,
                             new Object[] {"LocalSrc", value});
            }
        }

        value = atts.getValue("pixelDepth");
        if (value != null) {
            // Integer.parseInt throws NumberFormatException on text such as "" or "10px", and this
            // handler does not catch it.
            asset.setPixelDepth(Integer.parseInt(value));
        }

        value = atts.getValue("pixelsX");
        if (value != null) {
            asset.setPixelsX(Integer.parseInt(value));
        }

        value = atts.getValue("pixelsY");
        if (value != null) {
            asset.setPixelsY(Integer.parseInt(value));
        }

        value = atts.getValue("rendering");
        if (value != null) {
            // Same three-step lookup as for encoding, against the rendering table.
            Map valMap = DeviceImageAssetUtilities.getRenderingMap();
            Object intern = valMap.get(value);
            if (intern == null) {
                intern = valMap.get(value.toUpperCase());
            }
            if (intern == null) {
                intern = valMap.get(value.toLowerCase());
            }
            if (intern != null) {
                asset.setRendering((Integer) intern);
            } else {
                logger.error(12,
                             new Object[] {"Rendering", value});
            }
        }

        value = atts.getValue("value");
        if (value != null) {
            asset.setValue(value);
        }

        // This is the same entry as parent, since nothing was pushed in between.
        RemoteCacheEntry component = (RemoteCacheEntry) context.peek();
        component.addAsset(asset);
    }
}
