/*
 * Adds a convertible image asset to the cache entry on top of the context stack. The asset takes
 * the name of that entry's component and is placed in the remote project. It then picks up
 * optional attributes: plain strings are copied, pixel values are parsed as integers, and encoding
 * and rendering names are turned into integer codes through lookup tables. Nothing is pushed, so
 * the entry stays on top for sibling assets and for its own endElement.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.assets.ConvertibleImageAsset;
import com.ixlaria.mcs.assets.ConvertibleImageAssetUtilities;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Builds a ConvertibleImageAsset from the XML definition
 */
public class SAXConvertibleImageAssetBuilder
        extends SAXElementHandlerImpl {

    /**
     * The logger.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.xml.remote.SAXConvertibleImageAssetBuilder");
    
    /**
     * The singleton instance of this class.
     */
    private static SAXConvertibleImageAssetBuilder singleton =
            new SAXConvertibleImageAssetBuilder();

    /**
     * Initialize the handler.
     */
    private SAXConvertibleImageAssetBuilder() {
    }

    /**
     * Return the singleton factory instance.
     */
    public static SAXConvertibleImageAssetBuilder getSingleton() {
        // A single shared instance; the class keeps no per-parse state.
        return singleton;
    }

    // javadoc inherited
    public void startElement(
            String uri,
            String localName,
            String qName,
            Attributes atts,
            SAXContext context) {

        // Precondition: the element must be nested in a component element whose builder pushed a
        // RemoteCacheEntry, or this cast fails.
        RemoteCacheEntry parent = (RemoteCacheEntry) context.peek();
        ConvertibleImageAsset asset =
                new ConvertibleImageAsset(parent.getComponent().getName());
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
            // tried as "Abc", "ABC", then "abc". An unknown name is logged and the encoding is
            // left unset, and parsing goes on.
            Map valMap = ConvertibleImageAssetUtilities.getEncodingMap();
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

        value = atts.getValue("pixelDepth");
        if (value != null) {
            // Integer.parseInt throws NumberFormatException on text such as "" or "8bit". Unlike
            // an unknown encoding, that error is not caught here.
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
            Map valMap = ConvertibleImageAssetUtilities.getRenderingMap();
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
