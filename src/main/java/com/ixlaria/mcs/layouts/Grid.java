package com.ixlaria.mcs.layouts;

/**
 * A format that places its children in rows and columns.
 */
public class Grid extends Format {

    public Grid(DeviceLayout deviceLayout) {
        this(FormatType.GRID, deviceLayout);
    }

    protected Grid(FormatType formatType, DeviceLayout deviceLayout) {
        super(formatType, deviceLayout);
    }

    public String getName() {
        return (String) getAttribute("Name");
    }
}
