/*
 * Defines the eleven kinds of format as fixed constants; the private constructor means no others
 * exist. Each registers itself with FormatTypeMapper while this class initialises, and code such
 * as FormatScope and Format.equals compares them with ==.
 */
package com.ixlaria.mcs.layouts;

/**
 * The kinds of format a layout is built from.
 */
public final class FormatType {

    public static final FormatType PANE = new FormatType("Pane");

    public static final FormatType GRID = new FormatType("Grid");

    public static final FormatType SEGMENT_GRID = new FormatType("SegmentGrid");

    public static final FormatType REGION = new FormatType("Region");

    public static final FormatType REPLICA = new FormatType("Replica");

    public static final FormatType DISSECTING_PANE =
            new FormatType("DissectingPane");

    public static final FormatType ROW_ITERATOR_PANE =
            new FormatType("RowIteratorPane");

    public static final FormatType COLUMN_ITERATOR_PANE =
            new FormatType("ColumnIteratorPane");

    public static final FormatType FORM = new FormatType("Form");

    public static final FormatType FRAGMENT = new FormatType("Fragment");

    public static final FormatType SEGMENT = new FormatType("Segment");

    private final String typeName;

    private FormatType(String typeName) {
        this.typeName = typeName;
        // typeName is assigned first, so the instance handed to register already carries its name.
        FormatTypeMapper.register(this);
    }

    public String getTypeName() {
        return typeName;
    }

    public String toString() {
        return typeName;
    }
}
