package com.ixlaria.mcs.layouts;

/**
 * A grid of the segments of a montage.
 */
public class SegmentGrid extends Grid {

    public SegmentGrid(DeviceLayout deviceLayout) {
        super(FormatType.SEGMENT_GRID, deviceLayout);
    }
}
