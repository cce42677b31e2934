/*
 * Lists pairs of a layout model name and its XML element name for the NameTable base.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

/**
 * The element names of the formats of a layout and of the rows and columns
 * of grids.
 */
public class XMLLayoutElements extends NameTable {

    /**
     * The first column is the model name and the second is the XML name. "Grid.Row" and
     * "Grid.Column" each appear twice, once for plain grids and once for segment grids, so a model
     * name alone does not pick a single XML name.
     */
    private static final String[][] NAMES = {
        {"Pane", "paneFormat"},
        {"Grid", "gridFormat"},
        {"SegmentGrid", "segmentGridFormat"},
        {"Region", "regionFormat"},
        {"Replica", "replicaFormat"},
        {"DissectingPane", "dissectingPaneFormat"},
        {"RowIteratorPane", "rowIteratorPaneFormat"},
        {"ColumnIteratorPane", "columnIteratorPaneFormat"},
        {"Form", "formFormat"},
        {"Fragment", "fragmentFormat"},
        {"Segment", "segmentFormat"},
        {"Grid.Row", "gridFormatRow"},
        {"Grid.Column", "gridFormatColumn"},
        {"Grid.Row", "segmentGridFormatRow"},
        {"Grid.Column", "segmentGridFormatColumn"},
    };

    protected String[][] getNames() {
        return NAMES;
    }
}
