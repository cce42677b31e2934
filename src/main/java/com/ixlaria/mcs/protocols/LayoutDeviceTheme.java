package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.themes.DeviceTheme;

import java.util.HashMap;
import java.util.Map;

/**
 * The device themes that style the formats of a device layout, one for each
 * style sheet path of the layout (null for the layout of the page itself).
 */
public class LayoutDeviceTheme {

    private final Map deviceThemes = new HashMap();

    public DeviceTheme getDeviceTheme(String styleSuffix) {
        return (DeviceTheme) deviceThemes.get(styleSuffix);
    }

    public void setDeviceTheme(String styleSuffix, DeviceTheme deviceTheme) {
        deviceThemes.put(styleSuffix, deviceTheme);
    }
}
