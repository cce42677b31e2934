package com.ixlaria.mcs.layouts;

/**
 * Makes the device layouts and their formats.
 */
public abstract class LayoutFactory {

    public DeviceLayout createDeviceLayout(String layoutName,
                                           String deviceName) {
        return new DeviceLayout(layoutName, deviceName);
    }

    /**
     * A new format of a type in a device layout.
     */
    public Format createFormat(FormatType type, DeviceLayout deviceLayout) {
        if (type == FormatType.GRID) {
            return new Grid(deviceLayout);
        } else if (type == FormatType.SEGMENT_GRID) {
            return new SegmentGrid(deviceLayout);
        } else if (type == FormatType.REGION) {
            return new Region(deviceLayout);
        } else if (type == FormatType.REPLICA) {
            return new Replica(deviceLayout);
        }
        return new Format(type, deviceLayout);
    }
}
