/*
 * Adds a device audio asset to the cache entry on top of the context stack. The asset is named
 * after that entry's component and placed in the remote project. The group name, device name and
 * value attributes are copied as strings, and the encoding name is turned into an integer code
 * through DeviceAudioAssetUtilities. Nothing is pushed, so the stack is unchanged after the
 * element.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.assets.DeviceAudioAsset;
import com.ixlaria.mcs.assets.DeviceAudioAssetUtilities;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Builds a DeviceAudioAsset from the XML definition
 */
public class SAXDeviceAudioAssetBuilder
        extends SAXElementHandlerImpl {

    /**
     * The logger.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.xml.remote.SAXDeviceAudioAssetBuilder");
    
    /**
     * The singleton instance of this class.
     */
    private static SAXDeviceAudioAssetBuilder singleton =
            new SAXDeviceAudioAssetBuilder();

    /**
     * Initialize the handler.
     */
    private SAXDeviceAudioAssetBuilder() {
    }

    /**
     * Return the singleton factory instance.
     */
    public static SAXDeviceAudioAssetBuilder getSingleton() {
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
        DeviceAudioAsset asset =
                new DeviceAudioAsset(parent.getComponent().getName());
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
            // The value is tried as given, then in upper case, then in lower case; "Abc" is tried
            // as "Abc", "ABC", then "abc". If nothing matches, the value is logged with the label
            // "Encoding", the asset keeps no encoding, and parsing continues.
            Map valMap = DeviceAudioAssetUtilities.getEncodingMap();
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

        value = atts.getValue("value");
        if (value != null) {
            asset.setValue(value);
        }

        // This is the same entry as parent, since nothing was pushed in between.
        RemoteCacheEntry component = (RemoteCacheEntry) context.peek();
        component.addAsset(asset);
    }
}
