/*
 * Maps device image assets to "deviceImageAsset" elements in an image component's file and back.
 * It gives the shared image asset base the asset class, a fresh asset and the device identity
 * attributes, which are the device name and the local source flag.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.ImageAsset;

import org.jdom.Element;

/**
 * Accessor of the device image assets of the XML repository: one element
 * per device in the file of its image component.
 */
public class XMLDeviceImageAssetAccessor extends AbstractXMLImageAssetAccessor {

    public XMLDeviceImageAssetAccessor(XMLImageComponentAccessor parentAccessor) {
        super(parentAccessor, "deviceImageAsset");
    }

    public Class getSupportedClass() {
        return DeviceImageAsset.class;
    }

    protected ImageAsset createAsset() {
        return new DeviceImageAsset();
    }

    protected void writeIdentity(Element element, ImageAsset asset) {
        DeviceImageAsset deviceAsset = (DeviceImageAsset) asset;
        element.setAttribute("deviceName", deviceAsset.getDeviceName());
        element.setAttribute("localSrc",
                String.valueOf(deviceAsset.getLocalSrc()));
    }

    protected void readIdentity(Element element, ImageAsset asset) {
        DeviceImageAsset deviceAsset = (DeviceImageAsset) asset;
        deviceAsset.setDeviceName(element.getAttributeValue("deviceName"));
        // Only the exact text "true" reads as true, so a missing attribute or "TRUE" reads as
        // false. This matches the lowercase text that String.valueOf writes.
        deviceAsset.setLocalSrc(
                "true".equals(element.getAttributeValue("localSrc")));
    }
}
