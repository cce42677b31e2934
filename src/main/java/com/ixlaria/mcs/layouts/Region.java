package com.ixlaria.mcs.layouts;

/**
 * A format whose content is a part of the page with a layout of its own.
 */
public class Region extends Format {

    public Region(DeviceLayout deviceLayout) {
        super(FormatType.REGION, deviceLayout);
    }
}
